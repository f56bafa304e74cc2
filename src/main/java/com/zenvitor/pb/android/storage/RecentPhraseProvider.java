/*
 * Keeps each user's recently used phrases per phrasebook in TRecentPhrases. saveRecentPhrases
 * first trims older rows with RecentPhraseDeleteBinder and then inserts the new ones with
 * RecentPhraseInsertBinder. getRecentPhrases reads them back through RecentPhraseEntryBuilder. All
 * statements run on the same getConnectionId() connection.
 */
package com.zenvitor.pb.android.storage;

import android.util.Pair;

import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.pb.android.providers.tables.UserPhraseTable;
import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.entities.phrases.PhraseKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecentPhraseProvider extends ConnectionProvider {
	static final UserPhraseTable recentPhrasesTable = UserPhraseTable.create("TRecentPhrases", "rph");

	@Override
	protected Table getTable() { return recentPhrasesTable; }

	/**
	 * Each map key is a phrasebook id and yields one trim pair; all of its phrases become
	 * PhraseKeys tagged with userKey. The trim runs before the insert, so the new rows are not
	 * counted against count. An empty map produces two empty lists.
	 */
	public void saveRecentPhrases(Map<Integer, List<AudioPhrase>> phrases, String userKey, int count) throws DBaseException {
		List<PhraseKey> saveRecentPhrases = new ArrayList<PhraseKey>();
		List<Pair<Integer, String>> deleteRecentPhrases = new ArrayList<Pair<Integer, String>>();
		for (Map.Entry<Integer, List<AudioPhrase>> pair : phrases.entrySet()) {
			deleteRecentPhrases.add(new Pair<Integer, String>(pair.getKey(), userKey));
			for (AudioPhrase it : pair.getValue()) {
				saveRecentPhrases.add(new PhraseKey(it, userKey));
			}
		}

		updateAll(deleteRecentPhrases, new RecentPhraseDeleteBinder(recentPhrasesTable, count), getConnectionId());
		insertAll(saveRecentPhrases, new RecentPhraseInsertBinder<PhraseKey>(), getConnectionId());
	}
	
	public List<PhraseKey> getRecentPhrases(int pbId, int count, String userKey) {
		// Matches rows of this book whose user id is either userKey or empty, newest id first,
		// then at most count rows. The four parameters are bound in the order pbId, userKey, "",
		// count.
		String sql = String.format("SELECT DISTINCT %s FROM %s WHERE %s AND(%s=? OR %s=?) ORDER BY %s DESC, %s DESC LIMIT ?"
				, recentPhrasesTable
				, recentPhrasesTable.getTableName()
				, recentPhrasesTable.phrasebook.getEqualsClause()
				, recentPhrasesTable.userId
				, recentPhrasesTable.userId
				, recentPhrasesTable.id
				, recentPhrasesTable.userId);
		
		String[] params = new String[]{ String.valueOf(pbId), userKey, "", String.valueOf(count)};
		return selectList(sql, params, getConnectionId(), new RecentPhraseEntryBuilder());
	}

}
