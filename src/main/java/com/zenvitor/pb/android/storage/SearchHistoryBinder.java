/*
 * Writes search items into TLastSearches with INSERT OR REPLACE, storing each item's text and its
 * rank as the search place.
 */
package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.entities.ISearchItem;

public class SearchHistoryBinder extends Binder<ISearchItem> {
    protected SearchHistoryBinder() {
    }

    @Override
    public String getSql() {
        SearchHistoryTable table = SearchHistoryProvider.table;
        // The placeholders list search_text then search_place, the same order as their indices 1
        // and 2 in SearchHistoryTable.
        return String.format("INSERT OR REPLACE INTO %s (%s,%s) VALUES (?,?)", table.getTableName(), table.searchText, table.searchPlace);
    }

    @Override
    public void bind(ISearchItem item, SQLiteStatement statement) {
        SearchHistoryProvider.table.searchPlace.bind(statement, item.getRank());
        SearchHistoryProvider.table.searchText.bind(statement, item.getText());
    }
}
