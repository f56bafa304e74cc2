/*
 * Maps one row of vocab list columns to an ExtendedVocabList, returned as a VocabList.
 * VocabRepository uses it on its own for all lists, and inside a BuilderJoin with
 * VocabEntryBuilder for a list joined with its vocabs.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.android.common.entities.vocabs.VocabList;
import com.zenvitor.pb.android.phrasebook.ExtendedVocabList;

class VocabListEntryBuilder implements IEntryBuilder {
    private final VocabListTable vocabListTable;

    VocabListEntryBuilder(VocabListTable vocabListTable) {
        this.vocabListTable = vocabListTable;
    }

    @Override
    public Object build(Cursor cursor, IDbContext context) {
        return buildVocabList(cursor, context);
    }

    public VocabList buildVocabList(Cursor cursor, IDbContext context) {
        ExtendedVocabList entry = new ExtendedVocabList();
        entry.setId(cursor.getInt(vocabListTable.id.index));
        // Several columns fill fields under other names: refName gives the title, version the
        // level, state the flags, type the mode, data the translations JSON and params the
        // language code.
        entry.setTitle(cursor.getString(vocabListTable.refName.index));
        entry.setSortKey(cursor.getInt(vocabListTable.sortKey.index));
        entry.setLevel(cursor.getInt(vocabListTable.version.index));
        entry.setFlags(cursor.getInt(vocabListTable.state.index));
        entry.setMode(cursor.getInt(vocabListTable.type.index));
        entry.setTranslationsJson(cursor.getString(vocabListTable.data.index));
        entry.setLangCode(cursor.getString(vocabListTable.params.index));
        return entry;
    }

}
