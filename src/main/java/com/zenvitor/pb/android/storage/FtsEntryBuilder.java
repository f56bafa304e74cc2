package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.providers.tables.ReferenceTextTable;
import com.zenvitor.pb.android.phrasebook.VocabItemInfo;

/**
 * Maps a full text search row to a VocabItemInfo. The fields carry the list name, the word meaning
 * and the matched text.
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
        // keyed by the list name that the vocab spans look up; the meaning picks the word
        entry.setText(cursor.getString(ftsTable.parentRefName.index));
        entry.setTranscription(cursor.getString(ftsTable.meaning.index));
        entry.setTranslation(cursor.getString(ftsTable.txt.index));
        return entry;
    }

}
