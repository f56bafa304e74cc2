package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.providers.tables.ReferenceTextTable;
import com.zenvitor.pb.android.phrasebook.VocabItemInfo;

/**
 * Maps a full text search row to a VocabItemInfo. The fields carry the owner id, the matched text
 * and the language.
 */
class FtsEntryBuilder implements IEntryBuilder {
    private final ReferenceTextTable ftsTable;

    FtsEntryBuilder(ReferenceTextTable ftsTable) {
        this.ftsTable = ftsTable;
    }

    @Override
    public Object build(Cursor cursor, IDbContext context) {
        return buildFtsEntry(cursor, context);
    }

    public VocabItemInfo buildFtsEntry(Cursor cursor, IDbContext context) {
        VocabItemInfo entry = new VocabItemInfo();
        entry.setId(cursor.getInt(ftsTable.id.index));
        entry.setParentId(cursor.getInt(ftsTable.parentId.index));
        entry.setText(cursor.getString(ftsTable.text.index));
        entry.setMeaning(cursor.getString(ftsTable.meaning.index));
        entry.setLanguage(cursor.getString(ftsTable.lng.index));
        entry.setData(cursor.getString(ftsTable.data.index));
        return entry;
    }

}
