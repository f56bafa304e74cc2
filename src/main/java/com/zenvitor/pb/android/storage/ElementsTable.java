/*
 * Declares the TElements schema as one Column per field, each with a fixed index that
 * ElementsProvider.readElement uses as its cursor position. Instances come only from create, which
 * hands the new table to Table.register.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.data_access_layer.providers.Table;

public class ElementsTable extends Table {
    /**
     * Indices run from 1 to 13. Changing one shifts which cursor value readElement reads for that
     * field.
     */
    public Column globalType = new Column("global_type", 1);
    public Column parentId = new Column("parent_id", 2);
    public Column sortKey = new Column("sort_key", 3);
    public Column type = new Column("type", 4);
    public Column state = new Column("state", 5);
    public Column name = new Column("name", 6);
    public Column parameters = new Column("parameters", 7);
    public Column statistics = new Column("statistics", 8);
    public Column creationDate = new Column("creation_date", 9);
    public Column lastModified = new Column("last_modified", 10);
    public Column version = new Column("version", 11);
    public Column parentType = new Column("parent_type", 12);
    public Column tag = new Column("tag", 13);

    private ElementsTable(String name) {
        super(name);
    }

    static ElementsTable create(String name) {
        ElementsTable table = new ElementsTable(name);
        register(table);
        return table;
    }
}
