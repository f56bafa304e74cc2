package com.zenvitor.pb.android.download.queue;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.installation.IDownloadEntry;

/**
 * Reuses the Binder contract with the update statement returned from getSql, so updateAll
 * runs updates the same way as inserts.
 */
class UpdateBinder<T extends IDownloadEntry> extends Binder<T> {
    @Override
    public void bind(IDownloadEntry entry, SQLiteStatement stmt) {
        DownloadQueue.table.stateColumn.bind(stmt, entry.getState());
        DownloadQueue.table.productColumn.bind(stmt, entry.getProductJson());
        DownloadQueue.table.schemeColumn.bind(stmt, entry.getSchemeJson());
        DownloadQueue.table.fileTokenColumn.bind(stmt, entry.getFileToken());
        DownloadQueue.table.lengthColumn.bind(stmt, entry.getDownloadLength());
        DownloadQueue.table.positionColumn.bind(stmt, entry.getLastFileIndex());
        DownloadQueue.table.offsetColumn.bind(stmt, entry.getOffset());
        DownloadQueue.table.timeStampColumn.bind(stmt, entry.getLastUpdated());
        DownloadQueue.table.headerColumn.bind(stmt, entry.getHeaderBytes());
        // the row to update is selected by its id
        stmt.bindLong(DownloadQueue.table.getColumnCount(), entry.getId());
    }

    @Override
    public String getSql() {
        return DownloadQueue.table.getUpdateSql();
    }
}
