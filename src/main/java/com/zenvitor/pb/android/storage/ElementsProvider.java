/*
 * Queries element rows of the TElements table and turns each row into a Reader. Each query goes
 * through the inherited selectList with an SQL string built once at class load, the shared
 * ElementEntryBuilder, and a connection id that EntityProvider resolves to a database. That
 * builder calls back into readElement for each cursor row.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.pb.android.model.Entry;
import com.zenvitor.pb.android.model.ItemKind;
import com.zenvitor.pb.android.model.Reader;

import java.util.List;

public class ElementsProvider extends EntityProvider<Entry> {
    /**
     * Built through ElementsTable.create, which registers the table when this class loads.
     */
    static private final ElementsTable table = ElementsTable.create("TElements");
    static private final ElementEntryBuilder entryBuilder = new ElementEntryBuilder();
    static private final String selectByIdSql = String.format("SELECT %s FROM %s WHERE _id=?", table.getColumnList(), table.getTableName());
    static private final String selectByParentIdSql = String.format("SELECT %s FROM %s WHERE %s=?", table, table.getTableName(), table.parentId);
    static private final String selectByParentAndTypeSql = String.format("SELECT %s FROM %s WHERE parent_id=? AND (type & ? != 0)", table.getColumnList(), table.getTableName());
    static private final String selectByParentIdsSql = String.format("SELECT %s FROM %s WHERE parent_id IN ", table.getColumnList(), table.getTableName()) + "(%s) ";

    @Override
    protected Table getTable() {
        return table;
    }

    /**
     * parentType goes in the connection-id position of selectList, so it chooses which database is
     * queried, while parentId filters the rows.
     */
    public List<Reader> findByParentAndType(int parentType, int parentId, ItemKind... args) {
        // the requested kinds are combined into one bit mask for the type column
        int type = 0;
        for (ItemKind kind : args)
            type |= kind.bits;
        // Example: kinds with bits 1 and 4 give mask 5, and the query keeps rows whose type has
        // either bit set. With no kinds the mask is 0 and no row matches, since SQLite applies &
        // before !=.
        return selectList(selectByParentAndTypeSql, new String[]{String.valueOf(parentId), String.valueOf(type)}, parentType, entryBuilder);
    }

    /**
     * Reads each value at its column's index, so the indices in ElementsTable must match the
     * column positions of the select list. The arguments go to the Reader constructor by position.
     */
    static Reader readElement(Cursor cursor, IDbContext dbContext) {
        Reader reader = new Reader(
                cursor.getInt(table.globalType.index),
                cursor.getInt(table.id.index),
                cursor.getInt(table.parentId.index),
                cursor.getInt(table.sortKey.index),
                cursor.getInt(table.type.index),
                cursor.getInt(table.state.index),
                cursor.getString(table.name.index),
                cursor.getString(table.parameters.index),
                cursor.getString(table.statistics.index),
                cursor.getString(table.creationDate.index),
                cursor.getString(table.lastModified.index),
                cursor.getInt(table.version.index),
                cursor.getInt(table.parentType.index),
                cursor.getString(table.tag.index)
        );
        reader.setName(dbContext.getPath());
        return reader;
    }
}
