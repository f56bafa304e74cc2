/*
 * For each string it is run with, deletes the user-record rows whose userId equals that string,
 * together with the rows whose userId is empty. UserRecordProvider.syncRecords uses it.
 */
package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;

public class UserRecordKeyDeleteBinder<T extends String> extends Binder<T> {
    // Конструкторы
    protected UserRecordKeyDeleteBinder() {
    }

    // Методы
    @Override
    public String getSql() {
        String sql = String.format("DELETE FROM %s WHERE %s=? OR %s=?"
                , UserRecordProvider.userRecordsTable.getTableName()
                , UserRecordProvider.userRecordsTable.userId
                , UserRecordProvider.userRecordsTable.userId);
        return sql;
    }

    @Override
    public void bind(T e, SQLiteStatement statement) {
        statement.bindString(1, e);
        // The second parameter is always the empty string, so every run also removes rows with an
        // empty userId, even when no row matches the given key.
        statement.bindString(2, "");
    }
}
