/*
 * Binds a download entry's fields to the table's insert statement, then writes the new row id back
 * into the entry. Placeholders use the same column indexes 1 to 9 that EntryBuilder reads. The id
 * is left out, because it comes back through onInserted.
 */
package com.zenvitor.pb.android.download.queue;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.installation.IDownloadEntry;

class InsertBinder<T extends IDownloadEntry> extends Binder<T> {

    @Override
    public void bind(T entry, SQLiteStatement stmt) {
        // SQLiteStatement parameters are 1-based, which matches QueueTable's column indexes
        // starting at 1.
        stmt.bindLong(DownloadQueue.table.stateColumn.index, entry.getState());
        // Android's bindString and bindBlob reject null, so product, scheme, token and header must
        // be non-null here.
        stmt.bindString(DownloadQueue.table.productColumn.index, entry.getProductJson());
        stmt.bindString(DownloadQueue.table.schemeColumn.index, entry.getSchemeJson());
        stmt.bindString(DownloadQueue.table.fileTokenColumn.index, entry.getFileToken());
        stmt.bindLong(DownloadQueue.table.lengthColumn.index, entry.getDownloadLength());
        stmt.bindLong(DownloadQueue.table.positionColumn.index, entry.getLastFileIndex());
        stmt.bindLong(DownloadQueue.table.offsetColumn.index, entry.getOffset());
        stmt.bindLong(DownloadQueue.table.timeStampColumn.index, entry.getLastUpdated());
        stmt.bindBlob(DownloadQueue.table.headerColumn.index, entry.getHeaderBytes());
    }

    @Override
    public String getSql() {
        return DownloadQueue.table.getInsertSql();
    }

    @Override
    public void onInserted(T model, int id) {
        // Keeps the generated id on the entry, so a later updateEntry can target this row.
        model.setId(id);
    }
}
