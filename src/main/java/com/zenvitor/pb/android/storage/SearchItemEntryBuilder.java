/*
 * Turns a TLastSearches cursor row into a SearchItem, reading id, text and search place at their
 * column indices.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.android.common.entities.SearchItem;

class SearchItemEntryBuilder implements IEntryBuilder {
    @Override
    public Object build(Cursor cursor, IDbContext dbContext) {
        return readSearchItem(cursor, dbContext);
    }

    public SearchItem readSearchItem(Cursor cursor, IDbContext dbContext) {
        SearchItem item = new SearchItem();
        item.setId(cursor.getInt(SearchHistoryProvider.table.id.index));
        item.setText(cursor.getString(SearchHistoryProvider.table.searchText.index));
        // The search place is kept in the item's rank, the same field SearchHistoryBinder writes
        // back to search_place.
        item.setRank(cursor.getInt(SearchHistoryProvider.table.searchPlace.index));
        return item;
    }
}
