package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;

/**
 * Links of a product database: each row ties a child (a set) to its parent, with the parent type,
 * the link type and the sort key of the child under that parent.
 */
public class LinkTable extends BaseTable {
    public Column parentIdColumn = new Column("parent_id", 1);
    public Column parentTypeColumn = new Column("parent_type", 2);
    public Column childIdColumn = new Column("child_id", 3);
    public Column linkTypeColumn = new Column("link_type", 4);
    public Column sortKeyColumn = new Column("sort_key", 5);
    public Column parametersColumn = new Column("parameters", 6);

    /**
     * The columns are registered only after construction, so build tables through here.
     */
    public static LinkTable create(String tableName, String tableAlias) {
        LinkTable table = new LinkTable(tableName, tableAlias);
        // register must see the column fields, which are set only after the base constructor
        // returns.
        register(table);
        return table;
    }

    /**
     * Private so every table goes through create and gets registered.
     */
    private LinkTable(String tableName, String tableAlias) {
        super(tableName, tableAlias);
    }
}
