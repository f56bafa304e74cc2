/*
 * Declares the TLastSearches schema with a short name and two columns: search text at index 1 and
 * search place at index 2. Instances come from create, which registers them.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.data_access_layer.providers.Table;

public class SearchHistoryTable extends Table {
    public Column searchText = new Column("search_text", 1);    //поисковый запрос
    public Column searchPlace = new Column("search_place", 2);    //место поиска

    protected SearchHistoryTable(String name, String shortName) {
        super(name, shortName);
    }

    static SearchHistoryTable create(String name, String shortName) {
        SearchHistoryTable table = new SearchHistoryTable(name, shortName);
        register(table);
        return table;
    }
}
