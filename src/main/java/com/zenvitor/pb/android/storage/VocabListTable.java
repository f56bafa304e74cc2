/*
 * Describes the vocab list table's seven data columns. create builds an instance and registers
 * those columns, with an optional start offset for queries that place them after other columns.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;

public class VocabListTable extends BaseTable {
    public Column refName = new Column("ref_name", 1);
    public Column sortKey = new Column("sort_key", 2);
    public Column version = new Column("version", 3);
    public Column state = new Column("state", 4);
    public Column type = new Column("type", 5);
    public Column data = new Column("data", 6);
    public Column params = new Column("params", 7);

    public static VocabListTable create(String tableName, String tableAlias) {
        return create(tableName, tableAlias, 0);
    }

    /**
     * fieldsStartIndex goes to register; VocabRepository creates its list table with the default
     * 0.
     */
    public static VocabListTable create(String tableName, String tableAlias, int fieldsStartIndex) {
        VocabListTable table = new VocabListTable(tableName, tableAlias);
        register(table, fieldsStartIndex);
        return table;
    }

    /**
     * The constructor is private, so every instance goes through create and is registered.
     */
    private VocabListTable(String tableName, String tableAlias) {
        super(tableName, tableAlias);
    }
}
