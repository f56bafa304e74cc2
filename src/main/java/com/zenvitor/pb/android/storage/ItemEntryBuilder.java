/*
 * Reads one row of a file table query into an AudioTrack, the reverse of what ItemBinder writes.
 * Each value is taken at the cursor index of the matching FileTable column.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.model.AudioTrack;

public class ItemEntryBuilder implements IEntryBuilder {
    private final FileTable table;

    public ItemEntryBuilder(FileTable table) {
        this.table = table;
    }

    @Override
    public Object build(Cursor cursor, IDbContext context) {
        return buildEntry(cursor, context);
    }

    public AudioTrack buildEntry(Cursor cursor, IDbContext context) {
        AudioTrack entry = new AudioTrack<>();
        // id comes from the base Table and the other columns from FileTable. All indices depend on
        // the offset the table was created with, so the table must match the query's column order.
        entry.setId(cursor.getInt(table.id.index));
        entry.setUserId(cursor.getString(table.userId.index));
        entry.setUniqueId(cursor.getString(table.uniqueId.index));
        // Integer columns are read with getInt and text columns with getString, matching the way
        // ItemBinder binds them.
        entry.setParentId(cursor.getInt(table.parentId.index));
        entry.setFileName(cursor.getString(table.fileName.index));
        entry.setDuration(cursor.getInt(table.duration.index));
        entry.setMeaning(cursor.getString(table.meaning.index));
        entry.setType(cursor.getInt(table.type.index));
        entry.setTypeTwo(cursor.getInt(table.typeTwo.index));
        entry.setLng(cursor.getString(table.lng.index));
        entry.setDate(cursor.getString(table.date.index));
        entry.setData(cursor.getString(table.data.index));
        return entry;
    }

}
