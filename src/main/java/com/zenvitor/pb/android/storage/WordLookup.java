/*
 * Keeps word rows in TWordLookup. insertEntries writes records through WordInsertBinder, which
 * puts each new row id back on its record. deleteByProduct drops a product's rows by group_id.
 * findWord matches on lookup type, word and language code, and builds the record with
 * WordEntryBuilder.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.pb.android.entries.EntryRecord;

import java.util.List;

/**
 * Index of the words of installed products in the local database, so that a word's audio can be
 * found without opening every product database.
 */
public class WordLookup extends ConnectionProvider<EntryRecord> {
	static final WordLookupTable wordsTable = WordLookupTable.create("TWordLookup");
	private static final WordEntryBuilder entryBuilder = new WordEntryBuilder();

	/**
	 * The parameters are bound as text. The CAST turns the lookup type code back into an integer
	 * before it is compared with the count column. Title holds the word and subtitle the language
	 * code, and LIMIT 1 keeps only the first match.
	 */
	private static final String findWordSql = String.format("SELECT %s FROM %s WHERE %s=CAST( ? AS INTEGER) AND %s=? AND %s=? LIMIT 1"
			, wordsTable.getColumnList()
			, wordsTable.getTableName()
			, wordsTable.count
			, wordsTable.title
			, wordsTable.subtitle);
	/**
	 * Since group_id holds the product id, this removes every word row of one product in a single
	 * statement.
	 */
	private static final String deleteByProductSql = String.format("DELETE FROM %s WHERE %s=CAST( ? AS INTEGER)"
			, wordsTable.getTableName()
			, wordsTable.groupId);

	@Override
	protected Table getTable() { return wordsTable; }

	public void insertEntries(List<EntryRecord> entries) throws DBaseException {
		insertAll(entries, new WordInsertBinder(), getConnectionId());
	}

	public void deleteByProduct(int productId) throws DBaseException {
		// The product id goes in as text, and the CAST in the SQL turns it back into an integer.
		execute(deleteByProductSql, new String[]{ String.valueOf(productId) }, getConnectionId());
	}

	/**
	 * Null when no product has the word in that language.
	 */
	public EntryRecord findWord(LookupType type, String word, String languageCode) {
		// The values follow the placeholder order: the type code (1 for WORD), then the word, then
		// the language code.
		return selectOne(findWordSql
				, new String[]{ String.valueOf(type.value), word, languageCode }
				, getConnectionId()
				, entryBuilder, null);
	}

	/**
	 * Binds the columns in table order, which is the order of the insert statement.
	 */
	static class WordInsertBinder extends Binder<EntryRecord> {
		@Override
		public String getSql() {
			return wordsTable.getInsertSql();
		}

		@Override
		public void bind(EntryRecord record, SQLiteStatement stmt) {
			wordsTable.groupId.bind(stmt, record.getGroupId());
			wordsTable.rank.bind(stmt, record.getRank());
			wordsTable.count.bind(stmt, record.getCount());
			wordsTable.title.bind(stmt, record.getTitle());
			// A missing subtitle is bound explicitly as SQL NULL, and the column's bind is not
			// used for it.
			if (record.getSubtitle() == null)
				stmt.bindNull(wordsTable.subtitle.index);
			else
				wordsTable.subtitle.bind(stmt, record.getSubtitle());
			wordsTable.flags.bind(stmt, record.getFlags());
		}

		@Override
		public void onInserted(EntryRecord record, int id) {
			// The id the insert generated is stored on the record, so callers can use it after
			// insertEntries returns.
			record.setId(id);
		}
	}

	/**
	 * Reads every column back by its index, the id included; a subtitle stored as NULL comes back
	 * as null.
	 */
	static class WordEntryBuilder implements IEntryBuilder<EntryRecord> {
		@Override
		public EntryRecord build(Cursor cursor, IDbContext context) {
			EntryRecord record = new EntryRecord();
			record.setId(cursor.getInt(wordsTable.id.index));
			record.setGroupId(cursor.getInt(wordsTable.groupId.index));
			record.setRank(cursor.getInt(wordsTable.rank.index));
			record.setCount(cursor.getInt(wordsTable.count.index));
			record.setTitle(cursor.getString(wordsTable.title.index));
			record.setSubtitle(cursor.getString(wordsTable.subtitle.index));
			record.setFlags(cursor.getInt(wordsTable.flags.index));
			return record;
		}
	}
}
