/*
 * Turns one phrase query row into a PhraseSpanFormatter. It first sets the fixed fields, then
 * builds one PhraseTranslationDraft per language, keyed by that language's tag. The PhraseTable
 * must carry four parallel per-language arrays: text, transcription, overridden meaning and
 * comment. Position i in each array belongs to the same language. PhraseRepository builds tables
 * of this shape and passes them here for all its queries.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;
import android.text.TextUtils;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.android.common.entities.phrasebook.PhraseTranslation;
import com.zenvitor.android.common.serialization.models.Comments;
import com.zenvitor.pb.android.providers.tables.PhraseTable;
import com.zenvitor.pb.android.entities.phrases.PhraseSpanFormatter;
import com.zenvitor.pb.android.entities.phrases.PhraseTranslationDraft;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PhraseEntryBuilder implements IEntryBuilder {
    private final PhraseTable table;

    public PhraseEntryBuilder(PhraseTable table) {
        this.table = table;
    }

    @Override
    public Object build(Cursor cursor, IDbContext context) {
        return buildPhrase(cursor, context);
    }

    public PhraseSpanFormatter buildPhrase(Cursor cursor, IDbContext context) {
        PhraseSpanFormatter entry = new PhraseSpanFormatter();
        // The phrase's own id comes from phraseId, and its category id comes from parentId.
        entry.setId(cursor.getInt(table.phraseId.index));
        entry.setPhraseBookId(cursor.getInt(table.pbId.index));
        entry.setCategoryId(cursor.getInt(table.parentId.index));
        entry.setSortKey(cursor.getInt(table.sortKey.index));
        entry.setLanguage(cursor.getString(table.mainLocale.index));
        entry.setMeaning(cursor.getString(table.meaning.index));
        entry.setAudioTagText(cursor.getString(table.aTag.index));
        entry.setDictationAudioText(cursor.getString(table.aTagDict.index));
        Map<String, PhraseTranslation> translations = new HashMap<>();
        // The loop runs over textColumns, and the same i indexes the other three arrays. Those
        // arrays must therefore be at least as long, with the same language order.
        for (int i = 0; i < table.textColumns.length; ++i) {
            // The cast holds only if the table's text columns are LanguageColumn instances, as
            // PhraseRepository's buildPhraseTable creates them; getTag gives the language each was
            // built for.
            LanguageColumn tableText = (LanguageColumn) table.textColumns[i];
            String language = tableText.getTag();
            PhraseTranslationDraft translationDraft = new PhraseTranslationDraft();
            translationDraft.setLocale(language);
            translationDraft.setText(cursor.getString(tableText.index));
            // The comment column holds JSON.
            translationDraft.setTranscription(cursor.getString(table.transcriptionColumns[i].index));
            translationDraft.setOverrideMeaning(cursor.getString(table.overriddenMeaningColumns[i].index));
            // Empty or null comment text skips parsing. Text that fails to parse is logged, and
            // the translation is still added, just without comments.
            try {
                String text = cursor.getString(table.commentColumns[i].index);
                if (!TextUtils.isEmpty(text))
                    translationDraft.setComments(new Comments(new JSONObject(text)));
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            // If two text columns carry the same tag, the later one replaces the earlier entry in
            // the map.
            translations.put(language, translationDraft);
        }
        entry.setTranslations(translations);
        return entry;
    }
}
