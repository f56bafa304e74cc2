/*
 * Describes the vocab table's seven data columns, registered through create. VocabRepository
 * creates it twice: once plain, and once offset behind the vocab list columns for the joined list
 * query.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;

public class VocabTable extends BaseTable {
    public Column parentId = new Column("parent_id", 1);
    public Column meaning = new Column("meaning", 2);
    public Column sortKey = new Column("sort_key", 3);
    public Column aTag = new Column("a_tag", 4);
    public Column state = new Column("state", 5);
    public Column type = new Column("type", 6);
    public Column data = new Column("data", 7);

    public static VocabTable create(String tableName, String tableAlias) {
        return create(tableName, tableAlias, 0);
    }

    /**
     * fieldsStartIndex shifts the registered indices. For the joined query, VocabRepository passes
     * the list table's column count.
     */
    public static VocabTable create(String tableName, String tableAlias, int fieldsStartIndex) {
        VocabTable table = new VocabTable(tableName, tableAlias);
        register(table, fieldsStartIndex);
        return table;
    }

    /**
     * The constructor is private, so every instance goes through create and is registered.
     */
    private VocabTable(String tableName, String tableAlias) {
        super(tableName, tableAlias);
    }
}
