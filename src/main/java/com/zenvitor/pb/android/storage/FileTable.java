/*
 * Describes the file table's eleven data columns. create builds an instance and registers its
 * columns, with an optional start offset, so that their indices fit the query. ItemBinder writes
 * AudioTrack rows through these indices and ItemEntryBuilder reads them back.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;

/**
 * Column layout of the file table. The numbers given here count from 1, with id in front;
 * register works out the final cursor indices.
 */
public class FileTable extends BaseTable {
    public Column userId = new Column("user_id", 1);
    public Column uniqueId = new Column("unique_id", 2);
    public Column parentId = new Column("parent_id", 3);
    public Column fileName = new Column("file_name", 4);
    public Column duration = new Column("duration", 5);
    public Column meaning = new Column("meaning", 6);
    public Column type = new Column("type", 7);
    public Column typeTwo = new Column("type_2", 8);
    public Column lng = new Column("lng", 9);
    public Column date = new Column("date", 10);
    public Column data = new Column("data", 11);

    public static FileTable create(String tableName, String tableAlias) {
        return create(tableName, tableAlias, 0);
    }

    /**
     * fieldsStartIndex is handed to register with the columns; the two-argument create passes 0,
     * which is the plain single-table layout.
     */
    public static FileTable create(String tableName, String tableAlias, int fieldsStartIndex) {
        FileTable table = new FileTable(tableName, tableAlias);
        register(table, fieldsStartIndex);
        return table;
    }

    /**
     * The constructor is private, so an instance can only be made through create, which always
     * registers it.
     */
    private FileTable(String name, String alias) {
        super(name, alias);
    }

}
