/*
 * Writes each PhraseKey to the recent-phrase table as user, phrasebook, category and phrase. After
 * a row is stored, the new row id is copied into the key, so the caller's objects carry their ids
 * once insertAll returns.
 */
package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.pb.android.providers.tables.UserPhraseTable;
import com.zenvitor.pb.android.entities.phrases.PhraseKey;

class RecentPhraseInsertBinder<T extends PhraseKey> extends Binder<T> {
	// Методы

	@Override
	public void bind(T phrase, SQLiteStatement statement) {
		UserPhraseTable table = RecentPhraseProvider.recentPhrasesTable;
		// Bind order must match the column list in getSql.
		table.userId.bind(statement, phrase.getUserId());
		table.phrasebook.bind(statement, phrase.getPhraseBookId());
		table.category.bind(statement, phrase.getCategoryId());
		table.phrase.bind(statement, phrase.getPhraseId());
	}

	@Override
	public String getSql() { 
		UserPhraseTable table = RecentPhraseProvider.recentPhrasesTable;
		// OR REPLACE means a row that breaks a uniqueness constraint on the table is deleted and
		// this one is inserted in its place with a new id, so the statement does not fail on
		// duplicates.
		String sql = String.format("INSERT OR REPLACE INTO %s (%s,%s,%s,%s) VALUES (?,?,?,?)"
			, table.getTableName()
			, table.userId
			, table.phrasebook
			, table.category
			, table.phrase);
		
		return sql;
	}

	@Override
	public void onInserted(T item, int id) {
		// Without this step the caller's PhraseKey would keep whatever key id it held before the
		// insert.
		item.setKeyId(id);
	}
}
