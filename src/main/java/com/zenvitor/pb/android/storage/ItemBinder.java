package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.pb.android.model.AudioTrack;

/**
 * Binds an AudioTrack into the user records insert statement and writes the new row id back into
 * the track after insertion.
 */
class ItemBinder<T extends AudioTrack> extends Binder<T> {

    @Override
    public String getInsertSql() {
        return UserRecordProvider.userRecordsTable.insertSql();
    }

    @Override
    public void onInserted(T data, int rowIndex) {
        // The row index handed back after the insert becomes the track's id, so a track reads its
        // stored id only after this call.
        data.setId(rowIndex);
    }

    @Override
    public void bind(T record, SQLiteStatement stmt) {
        UserRecordProvider.userRecordsTable.userId.bind(stmt, record.getUserId());
        UserRecordProvider.userRecordsTable.uniqueId.bind(stmt, record.getUniqueId());
        UserRecordProvider.userRecordsTable.parentId.bind(stmt, record.getParentId());
        UserRecordProvider.userRecordsTable.fileName.bind(stmt, record.getFileName());
        UserRecordProvider.userRecordsTable.duration.bind(stmt, record.getDuration());
        UserRecordProvider.userRecordsTable.meaning.bind(stmt, record.getMeaning());
        UserRecordProvider.userRecordsTable.type.bind(stmt, record.getType());
        UserRecordProvider.userRecordsTable.typeTwo.bind(stmt, record.getTypeTwo());
        UserRecordProvider.userRecordsTable.lng.bind(stmt, record.getLng());
        UserRecordProvider.userRecordsTable.date.bind(stmt, record.getDate());
        UserRecordProvider.userRecordsTable.data.bind(stmt, record.getData());
    }
}
