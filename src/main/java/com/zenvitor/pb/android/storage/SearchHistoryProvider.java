/*
 * Stores and reads recent searches in TLastSearches on one fixed connection, id -9, which
 * getConnection takes from ConnectionRegistry or acquires with a LastSearchesConnectionFactory.
 * Saves and removals catch DBaseException and only log it, so callers see no failure, whereas
 * findRecent does not wrap its query. Rows map back to SearchItem objects through
 * SearchItemEntryBuilder.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider;
import com.zenvitor.android.common.data_access_layer.providers.IEntry;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.android.common.entities.ISearchItem;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.connection.LastSearchesConnectionFactory;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.Collection;
import java.util.List;

public class SearchHistoryProvider extends AbstractProvider {
    static public final SearchHistoryTable table = SearchHistoryTable.create("TLastSearches", "tls");
    static private final SearchItemEntryBuilder entryBuilder = new SearchItemEntryBuilder();
    /**
     * Returns one search place's entries with the highest id first, so ids 3, 8 and 5 come back as
     * 8, 5, 3.
     */
    static private final String selectRecentSql = String.format("SELECT %s FROM %s WHERE %s=? ORDER BY %s DESC", table, table.getTableName(), table.searchPlace, table.id);

    @Override
    protected Table getTable() {
        return table;
    }

    @Override
    protected IRepositoryConnection getConnection(int connectionId) {
        IRepositoryConnection connection = ConnectionRegistry.getConnection(connectionId);
        if (connection == null)
            connection = ConnectionRegistry.acquireConnection(connectionId, new LastSearchesConnectionFactory());
        return connection;
    }

    /**
     * A failed delete is logged and swallowed, so the caller cannot tell whether the entries were
     * removed.
     */
    public void removeEntries(Collection<? extends IEntry> entries) {
        try {
            deleteEntries(getConnectionId(), entries);
        } catch (DBaseException e) {
            AppLogger.logException(e);
        }
    }

    public void saveSearches(Iterable<ISearchItem> searches) {
        SearchHistoryBinder binder = new SearchHistoryBinder();
        try {
            insertAll(searches, binder, getConnectionId());
        } catch (DBaseException e) {
            AppLogger.logException(e);
        }
    }

    public List<ISearchItem> findRecent(int searchPlace) {
        int connectionId = getConnectionId();
        return selectList(selectRecentSql, new String[]{String.valueOf(searchPlace)}, connectionId, entryBuilder);
    }

    protected int getConnectionId() {
        return -9;
    }

    /**
     * Passes the entries to repository.updateAll with a BinderDeleteByEntry for this table's name,
     * on the connection that getConnection resolves for the given id.
     */
    @Override
    protected <V extends IEntry> void deleteEntries(int connectionId, Collection<V> entries) throws DBaseException {
        repository.updateAll(entries, new BinderDeleteByEntry<V>(getTable().getTableName()), getConnection(connectionId));
    }
}
