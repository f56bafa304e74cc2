package com.zenvitor.pb.android.download.queue;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.installation.IDownloadEntry;

/**
 * Reuses the Binder contract with the update statement returned from getInsertSql, so executeBatch
 * runs updates the same way as inserts.
 */
class UpdateBinder<T extends IDownloadEntry> extends Binder<T> {
    @Override
    public void bind(IDownloadEntry entry, SQLiteStatement stmt) {
        DownloadQueue.table.stateColumn.bind(stmt, entry.getState());
        DownloadQueue.table.productColumn.bind(stmt, entry.getProductJson());
        DownloadQueue.table.schemeColumn.bind(stmt, entry.getSchemeJson());
        DownloadQueue.table.fileTokenColumn.bind(stmt, entry.getChecksum());
        DownloadQueue.table.lengthColumn.bind(stmt, entry.getRevision());
        DownloadQueue.table.positionColumn.bind(stmt, entry.getFileCount());
        DownloadQueue.table.offsetColumn.bind(stmt, entry.getProgress2());
        DownloadQueue.table.timeStampColumn.bind(stmt, entry.getLastUpdated());
        DownloadQueue.table.headerColumn.bind(stmt, entry.getHeaderBytes());
        // the row to update is selected by its id
        stmt.bindLong(DownloadQueue.table.getUpdateIdIndex(), entry.getId());
    }

    @Override
    public String getInsertSql() {
        return DownloadQueue.table.getUpdateSql();
    }
}
