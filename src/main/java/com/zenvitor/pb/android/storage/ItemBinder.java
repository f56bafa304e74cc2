/*
 * Inserts an AudioTrack into the user records table. It uses the insert SQL of
 * UserRecordProvider's shared table and binds each field at the index of its column. After the
 * insert, the new row index is stored back on the record as its id.
 */
package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.model.AudioTrack;

class ItemBinder<T extends AudioTrack> extends Binder<T> {

    @Override
    public String getSql() {
        return UserRecordProvider.userRecordsTable.getInsertSql();
    }

    @Override
    public void onInserted(T data, int rowIndex) {
        // The row index reported for the insert becomes the record's id, so the in-memory object
        // now refers to the stored row.
        data.setId(rowIndex);
    }

    @Override
    public void bind(T record, SQLiteStatement stmt) {
        // Every field is bound at its own column's index, so the calls can come in any order. Text
        // fields go through bindText, while parent id, duration, type and typeTwo are bound
        // directly through their column.
        bindText(stmt, UserRecordProvider.userRecordsTable.userId, record.getUserId());
        bindText(stmt, UserRecordProvider.userRecordsTable.uniqueId, record.getUniqueId());
        UserRecordProvider.userRecordsTable.parentId.bind(stmt, record.getParentId());
        bindText(stmt, UserRecordProvider.userRecordsTable.fileName, record.getFileName());
        UserRecordProvider.userRecordsTable.duration.bind(stmt, record.getDuration());
        bindText(stmt, UserRecordProvider.userRecordsTable.meaning, record.getMeaning());
        UserRecordProvider.userRecordsTable.type.bind(stmt, record.getType());
        UserRecordProvider.userRecordsTable.typeTwo.bind(stmt, record.getTypeTwo());
        bindText(stmt, UserRecordProvider.userRecordsTable.lng, record.getLng());
        bindText(stmt, UserRecordProvider.userRecordsTable.date, record.getDate());
        bindText(stmt, UserRecordProvider.userRecordsTable.data, record.getData());
    }

    /**
     * Unset text fields are stored as NULL, since SQLiteStatement.bindString rejects null.
     */
    private static void bindText(SQLiteStatement stmt, Column column, String value) {
        // column.index is the same parameter position that column.bind uses for non-null values.
        if (value == null)
            stmt.bindNull(column.index);
        else
            column.bind(stmt, value);
    }
}
