/*
 * Inserts PhraseEntry objects into TFavorites using the table's own insert SQL, and writes each
 * row's generated id back into its entry after the insert.
 */
package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.pb.android.model.entries.PhraseEntry;

class FavoriteInsertBinder extends Binder<PhraseEntry> {

    @Override
    public void bind(PhraseEntry entry, SQLiteStatement statement) {
        // Parameter positions are taken from the column indices, so they must match the
        // placeholder order of getInsertSql. The id is not bound here.
        statement.bindString(FavoritesProvider.favoritesTable.userId.index, entry.getUserId());
        statement.bindLong(FavoritesProvider.favoritesTable.phrasebook.index, entry.getPhraseBookId());
        statement.bindLong(FavoritesProvider.favoritesTable.phrase.index, entry.getPhraseId());
        statement.bindLong(FavoritesProvider.favoritesTable.category.index, entry.getCategoryId());
        // The entry's rank is stored in the use_count column.
        statement.bindLong(FavoritesProvider.favoritesTable.useCount.index, entry.getRank());
        statement.bindString(FavoritesProvider.favoritesTable.data.index, entry.getNote());
        statement.bindString(FavoritesProvider.favoritesTable.date.index, entry.getCreatedAt());
    }

    @Override
    public String getSql() {
        return FavoritesProvider.favoritesTable.getInsertSql();
    }

    @Override
    public void onInserted(PhraseEntry entry, int id) {
        entry.setId(id);
    }
}
