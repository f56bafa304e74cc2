/*
 * Turns one cursor row into a MutableCategory by reading each field at the cursor index that the
 * given CategoryTable assigns to its column. build is the generic IEntryBuilder entry point and
 * only delegates to buildEntry.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.providers.tables.CategoryTable;
import com.zenvitor.pb.android.entities.phrases.MutableCategory;

public class EntryBuilder implements IEntryBuilder {
    private final CategoryTable table;

    public EntryBuilder(CategoryTable table) {
        this.table = table;
    }

    @Override
    public Object build(Cursor cursor, IDbContext context) {
        return buildEntry(cursor, context);
    }

    public MutableCategory buildEntry(Cursor cursor, IDbContext context) {
        // The context argument is not read; every value comes from the cursor.
        MutableCategory entry = new MutableCategory();
        entry.setPbId(cursor.getInt(table.pbId.index));
        entry.setParentId(cursor.getInt(table.parentId.index));
        entry.setCategoryId(cursor.getInt(table.catId.index)); //category id
        entry.setSortKey(cursor.getInt(table.sortKey.index));
        entry.setIcon(cursor.getString(table.ico.index));
        entry.setIcon2x(cursor.getString(table.ico2x.index));
        // Each extra column's string is passed to setTitle in turn, in the order of table.columns.
        // A null columns list makes no setTitle call at all.
        if (table.columns != null) {
            for (Column column : table.columns) {
                entry.setTitle(cursor.getString(column.index));
            }
        }
        return entry;
    }

}
