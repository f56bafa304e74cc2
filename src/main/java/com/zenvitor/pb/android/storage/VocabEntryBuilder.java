/*
 * Maps one row of vocab columns to a Vocab at the indices of the VocabTable it was given.
 * VocabRepository passes either the plain table or one shifted past the vocab list columns for
 * joined rows.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.android.common.entities.vocabs.IVocab;
import com.zenvitor.android.common.entities.vocabs.Vocab;

class VocabEntryBuilder implements IEntryBuilder<IVocab> {
    private final VocabTable vocabTable;

    VocabEntryBuilder(VocabTable vocabTable) {
        this.vocabTable = vocabTable;
    }

    @Override
    public IVocab build(Cursor cursor, IDbContext context) {
        return buildVocab(cursor, context);
    }

    public Vocab buildVocab(Cursor cursor, IDbContext context) {
        Vocab entry = new Vocab();
        entry.setId(cursor.getInt(vocabTable.id.index));
        // The record id is set to the same value as the row id just read.
        entry.setRecordId(entry.getId());
        entry.setMeaning(cursor.getString(vocabTable.meaning.index));
        entry.setSortKey(cursor.getInt(vocabTable.sortKey.index));
        entry.setAudioTag(cursor.getString(vocabTable.aTag.index));
        // The state column fills the flags and the type column fills the options.
        entry.setFlags(cursor.getInt(vocabTable.state.index));
        entry.setOptions(cursor.getInt(vocabTable.type.index));
        entry.setData(cursor.getString(vocabTable.data.index));
        return entry;
    }

}
