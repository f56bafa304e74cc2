/*
 * Deletes one user-record row per track by matching the table's id column to the track's getId().
 * UserRecordProvider.removeRecord runs it through updateAll.
 */
package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.pb.android.model.AudioTrack;

public class UserRecordDeleteBinder<T extends AudioTrack> extends Binder<T> {
	// Конструкторы
	protected UserRecordDeleteBinder() {}

	// Методы

	@Override
	public String getSql() {
		String sql = String.format("DELETE FROM %s WHERE %s=?"
			, UserRecordProvider.userRecordsTable.getTableName()
			, UserRecordProvider.userRecordsTable.id);
		return sql;
	}

	@Override
	public void bind(T e, SQLiteStatement statement) {
		// Uses the row id and not a key, so the track must already carry the id of its stored row.
		statement.bindLong(1, e.getId());
	}
}
