/*
 * Deletes favorites rows for one phrasebook. Each entry pairs the phrasebook id with a user id,
 * and getSql supplies the DELETE statement.
 */
package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;
import android.util.Pair;

import com.zenvitor.android.common.data_access_layer.connection.Binder;

//класс для удаления избранного пользователя
public class FavoriteDeleteBinder extends Binder<Pair<Integer, String>> {

    protected FavoriteDeleteBinder() {
    }

    @Override
    public String getSql() {
        return String.format("DELETE FROM %s WHERE %s=? AND (%s=? OR %s=?)", FavoritesProvider.favoritesTable.getTableName(),
                FavoritesProvider.favoritesTable.phrasebook, FavoritesProvider.favoritesTable.userId,
                FavoritesProvider.favoritesTable.userId);
    }

    @Override
    public void bind(Pair<Integer, String> entry, SQLiteStatement statement) {
        // Positions follow the placeholders of getSql: the phrasebook id first, then the user id
        // from the pair.
        statement.bindLong(1, entry.first);
        statement.bindString(2, entry.second);
        statement.bindString(3, ""); // для пользователя ""
    }
}
