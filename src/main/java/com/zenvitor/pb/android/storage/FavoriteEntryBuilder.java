/*
 * Turns one favorites cursor row into a PhraseEntry, reading each field at the index its
 * FavoritesTable column declares. build only delegates to readFavorite so the generic provider
 * code can use it.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.model.entries.PhraseEntry;

class FavoriteEntryBuilder implements IEntryBuilder {
    @Override
    public Object build(Cursor cursor, IDbContext dbContext) {
        return readFavorite(cursor, dbContext);
    }

    public PhraseEntry readFavorite(Cursor cursor, IDbContext dbContext) {
        PhraseEntry fav = new PhraseEntry();
        // The id column comes from the Table base, while the other indices are 1 to 7 in
        // FavoritesTable. The date column fills createdAt and the data column fills the note.
        fav.setId(cursor.getInt(FavoritesProvider.favoritesTable.id.index));
        fav.setUserId(cursor.getString(FavoritesProvider.favoritesTable.userId.index));
        fav.setPhraseBookId(cursor.getInt(FavoritesProvider.favoritesTable.phrasebook.index));
        fav.setPhraseId(cursor.getInt(FavoritesProvider.favoritesTable.phrase.index));
        fav.setCategoryId(cursor.getInt(FavoritesProvider.favoritesTable.category.index));
        fav.setCreatedAt(cursor.getString(FavoritesProvider.favoritesTable.date.index));
        fav.setNote(cursor.getString(FavoritesProvider.favoritesTable.data.index));
        return fav;
    }
}
