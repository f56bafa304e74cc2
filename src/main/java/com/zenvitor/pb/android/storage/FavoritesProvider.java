/*
 * Reads, inserts and deletes user favorites in TFavorites. Reads map rows to PhraseEntry through
 * FavoriteEntryBuilder, inserts go through FavoriteInsertBinder and deletes through
 * FavoriteDeleteBinder, all on the connection named by getConnectionId.
 */
package com.zenvitor.pb.android.storage;

import android.util.Pair;

import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.pb.android.model.entries.PhraseEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoritesProvider extends ConnectionProvider<PhraseEntry> {
    /**
     * Public because the builder and binders read their column indices and table name from this
     * instance.
     */
    static public final FavoritesTable favoritesTable = FavoritesTable.create("TFavorites");
    static private final FavoriteEntryBuilder entryBuilder = new FavoriteEntryBuilder();
    /**
     * Filters by phrasebook and by a user id that may be either the given one or empty, matching
     * the three arguments findFavorites binds.
     */
    static private final String selectByUserAndPhrasebookSql = String.format("SELECT %s FROM %s WHERE %s=? AND (%s=? OR %s=?)",
            favoritesTable, favoritesTable.getTableName(), favoritesTable.phrasebook, favoritesTable.userId, favoritesTable.userId);

    @Override
    protected Table getTable() {
        return favoritesTable;
    }

    private IRepositoryConnection getConnection() {
        return getConnection(getConnectionId());
    }

    /**
     * Example: phrasebook 7 and user u1 bind 7, u1 and an empty string, so rows saved for u1 and
     * rows saved with an empty user both come back.
     */
    public List<PhraseEntry> findFavorites(int phraseBookId, String userId) {
        return selectList(selectByUserAndPhrasebookSql, new String[]{
                String.valueOf(phraseBookId),
                userId,
                ""
        }, getConnection(), entryBuilder);
    }

    /**
     * Each phrasebook id is paired with the user id so the delete binder can bind both; an empty
     * collection runs no deletes.
     */
    public void deleteFavorites(Collection<Integer> phrasebookIds, String userId) throws DBaseException {
        List<Pair<Integer, String>> ids = new ArrayList<Pair<Integer, String>>();
        for (Integer id : phrasebookIds)
            ids.add(new Pair<Integer, String>(id, userId));
        updateAll(ids, new FavoriteDeleteBinder(), getConnectionId());
    }

    public void saveFavorites(List<PhraseEntry> favorites) throws DBaseException {
        insertAll(favorites, new FavoriteInsertBinder(), getConnectionId());
    }
}
