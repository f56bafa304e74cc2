/*
 * Trims the recent-phrase table separately for each (book id, user key) pair, keeping only the
 * newest rows of that book and user. keepCount is fixed when the binder is built and is bound as
 * the subquery's OFFSET, so one binder applies the same limit to every pair it is run with.
 */
package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;
import android.util.Pair;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.pb.android.providers.tables.UserPhraseTable;

public class RecentPhraseDeleteBinder extends Binder<Pair<Integer, String>> {
	// Поля
	private final UserPhraseTable table;
	private final int keepCount;

	// Конструктор

	public RecentPhraseDeleteBinder(UserPhraseTable table, int count) {
		this.table = table;
		keepCount = count;
	}

	// Методы

	@Override
	public String getSql() {
		// Example: with keepCount 3 and this book and user holding ids 10, 9, 8, 7, 6, the
		// subquery skips 10, 9 and 8 and yields 7, so only id 6 is deleted. With four rows or
		// fewer nothing is deleted: at exactly four the subquery yields the lowest id, and below
		// four it yields no row, so id < NULL never holds.
		String sql = String.format("DELETE FROM %s WHERE %s < (SELECT DISTINCT %s FROM %s WHERE %s AND %s=? ORDER BY %s DESC LIMIT 1 OFFSET ?) AND %s AND %s"
			, table.getTableName()
			, table.id
			, table.id
			, table.getTableName()
			, table.phrasebook.getEqualsClause()
			, table.userId
			, table.id
			, table.phrasebook.getEqualsClause()
			, table.userId.getEqualsClause());
		return sql;
	}

	@Override
	public void bind(Pair<Integer, String> e, SQLiteStatement statement) {
		// Parameter order follows the placeholders: the subquery's book and user, then the offset,
		// then the outer book and user.
		statement.bindLong(1, e.first);
		statement.bindString(2, e.second);
		statement.bindLong(3, keepCount);
		statement.bindLong(4, e.first);
		statement.bindString(5, e.second);
	}

}
