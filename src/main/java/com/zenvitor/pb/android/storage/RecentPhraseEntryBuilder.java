/*
 * Maps one row of the recent-phrase table to a PhraseKey, copying its key id, user id, phrasebook
 * id, category id and phrase id from the column positions the table records; the IDbContext
 * argument is not used.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.providers.tables.UserPhraseTable;
import com.zenvitor.pb.android.entities.phrases.PhraseKey;

class RecentPhraseEntryBuilder implements IEntryBuilder {
	@Override
	public Object build(Cursor c, IDbContext extra) {	return buildRecentPhrase(c, extra);	}
	
	public PhraseKey buildRecentPhrase(Cursor c, IDbContext extra) {
		// Takes the table from RecentPhraseProvider's static field, so the column positions read
		// here are the ones that provider's query selects.
		UserPhraseTable table = RecentPhraseProvider.recentPhrasesTable;
		PhraseKey phrase = new PhraseKey();
		phrase.setKeyId(c.getInt(table.id.index));
		phrase.setUserId(c.getString(table.userId.index));
		phrase.setPhraseBookId(c.getInt(table.phrasebook.index));
		phrase.setCategoryId(c.getInt(table.category.index));
		phrase.setPhraseId(c.getInt(table.phrase.index));
		
		return phrase;
	}
}
