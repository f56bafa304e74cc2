/*
 * Turns one cursor row of the queue table into a ProductDownloadEntry. Each field is read at the
 * index its column declares in DownloadQueue.table. Any failure while reading a row reaches the
 * caller as DBaseConfigException.
 */
package com.zenvitor.pb.android.download.queue;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.android.common.exceptions.DBaseConfigException;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.install.ProductDownloadEntry;

class EntryBuilder implements IEntryBuilder<ProductDownloadEntry> {

    @Override
    public ProductDownloadEntry build(Cursor cur, IDbContext dbcontext) {
        return readEntry(cur, dbcontext);
    }

    public ProductDownloadEntry readEntry(Cursor cur, IDbContext dbcontext) {
        try {
            // The session media directory is fetched for every row. If fetching it fails, the read
            // ends the same way as a column error.
            ProductDownloadEntry m = new ProductDownloadEntry(AppSession.getMediaDir());
            // The row id is restored through setId, matching InsertBinder.onInserted.
            m.setId(cur.getInt(DownloadQueue.table.id.index));
            m.setState(cur.getInt(DownloadQueue.table.stateColumn.index));
            m.setSchemeJson(cur.getString(DownloadQueue.table.schemeColumn.index));
            m.setFileToken(cur.getString(DownloadQueue.table.fileTokenColumn.index));
            m.setDownloadLength(cur.getInt(DownloadQueue.table.lengthColumn.index));
            m.setLastFileIndex(cur.getInt(DownloadQueue.table.positionColumn.index));
            m.setOffset(cur.getInt(DownloadQueue.table.offsetColumn.index));
            m.setLastUpdated(cur.getLong(DownloadQueue.table.timeStampColumn.index));
            // Product text goes through setProductFromJson, so any exception it throws also
            // becomes DBaseConfigException.
            m.setProductFromJson(cur.getString(DownloadQueue.table.productColumn.index));
            m.setHeaderBytes(cur.getBlob(DownloadQueue.table.headerColumn.index));
            return m;
        } catch (Exception e) {
            // DBaseConfigException must be unchecked, because neither build nor readEntry declares
            // it. Callers of selectList therefore get no checked exception for a bad row.
            throw new DBaseConfigException(e);
        }
    }
}
