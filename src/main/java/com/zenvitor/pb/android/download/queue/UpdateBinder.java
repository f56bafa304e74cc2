package com.zenvitor.pb.android.download.queue;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.installation.IDownloadEntry;

/**
 * Reuses the Binder contract with the update statement returned from getInsertSql, so updateAll
 * runs updates the same way as inserts.
 */
class UpdateBinder<T extends IDownloadEntry> extends Binder<T> {
    @Override
    public void bind(IDownloadEntry entry, SQLiteStatement stmt) {
        DownloadQueue.table.stateColumn.bind(stmt, entry.getState());
        DownloadQueue.table.productColumn.bind(stmt, entry.getLocalPath());
        DownloadQueue.table.schemeColumn.bind(stmt, entry.getFileName());
        DownloadQueue.table.fileTokenColumn.bind(stmt, entry.getUrl());
        DownloadQueue.table.lengthColumn.bind(stmt, entry.getEntryId());
        DownloadQueue.table.positionColumn.bind(stmt, entry.getPriority());
        DownloadQueue.table.offsetColumn.bind(stmt, entry.getType());
        DownloadQueue.table.timeStampColumn.bind(stmt, entry.getTotalBytes());
        DownloadQueue.table.headerColumn.bind(stmt, entry.getHash());
        // the row to update is selected by its id
        stmt.bindLong(DownloadQueue.table.getColumnCount(), entry.getId());
    }

    @Override
    public String getInsertSql() {
        return DownloadQueue.table.getUpdateSql();
    }
}
