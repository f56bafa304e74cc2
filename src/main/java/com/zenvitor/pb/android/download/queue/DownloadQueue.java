/*
 * Stores download entries in the "TQueue" table through the AbstractProvider base. Reads rebuild
 * entries with EntryBuilder, and writes bind them with InsertBinder or UpdateBinder. The
 * single-entry insert and update wrap the entry in a one-element list and hand it to the bulk
 * methods, so both follow one path.
 */
package com.zenvitor.pb.android.download.queue;

import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.installation.IDownloadEntry;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.connection.DownloadsConnectionFactory;
import com.zenvitor.pb.android.install.ProductDownloadEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DownloadQueue extends AbstractProvider {

    /**
     * Created and registered once at class load. EntryBuilder and both binders read their column
     * indexes from this shared instance.
     */
    static final QueueTable table = QueueTable.create("TQueue");

    private static final EntryBuilder entryBuilder = new EntryBuilder();
    private static final String selectAllSql = String.format("SELECT %s FROM %s WHERE %s ORDER BY %s", table, table.getTableName(), table.stateColumn.getEqualsClause(), table.timeStampColumn);
    /**
     * Picks rows whose state differs from the bound parameter, oldest time stamp first. The column
     * list is the table's string form.
     */
    private static final String selectUnfinishedSql = String.format("SELECT %s FROM %s WHERE %s!=? ORDER BY %s", table, table.getTableName(), table.stateColumn, table.timeStampColumn);

    @Override
    protected Table getTable() {
        return table;
    }

    @Override
    protected IRepositoryConnection getConnection(int id) {
        // Reuses the connection registered for this id, and acquires one through the downloads
        // factory only when none is registered.
        IRepositoryConnection conn = ConnectionRegistry.getConnection(id);
        if (conn == null)
            conn = ConnectionRegistry.acquireConnection(id, new DownloadsConnectionFactory());
        return conn;
    }

    public List<ProductDownloadEntry> getUnfinishedEntries() {
        // Binds "2" as the excluded state, so rows in that state are left out of the list.
        return selectList(selectUnfinishedSql, new String[]{String.valueOf(2)}, -4, entryBuilder);
    }

    public <T extends IDownloadEntry> void insertEntry(T entry) throws DBaseException {
        List<T> entryList = new ArrayList<>(1);
        entryList.add(entry);
        insertEntries(entryList);
    }

    public <T extends IDownloadEntry> void insertEntries(Collection<T> entryList) throws DBaseException {
        insertAll(entryList, new InsertBinder<T>(), -4);
    }

    public <T extends IDownloadEntry> void updateEntry(T entry) throws DBaseException {
        List<T> entryList = new ArrayList<>(1);
        entryList.add(entry);
        updateEntries(entryList);
    }

    public <T extends IDownloadEntry> void updateEntries(Collection<T> entryList) throws DBaseException {
        updateAll(entryList, new UpdateBinder<T>(), -4);
    }
}
