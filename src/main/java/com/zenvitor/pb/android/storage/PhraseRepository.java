/*
 * Loads phrases from TCatContentPhrases in the requested languages, in three ways: by full text
 * search, by a list of ids, or by phrasebook and category. Every method first maps the languages
 * to supported locales, with unsupported ones becoming en. It then builds a PhraseTable with
 * columns for each remaining language and lets PhraseEntryBuilder map the rows. Search matches
 * against the TPhraseFts index and joins the matching ids back to the phrase rows.
 */
package com.zenvitor.pb.android.storage;

import android.text.TextUtils;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.providers.tables.CategoryTable;
import com.zenvitor.pb.android.providers.tables.LocalizedTextTable;
import com.zenvitor.pb.android.providers.tables.PhraseTable;
import com.zenvitor.pb.android.entities.phrases.PhraseSpanFormatter;
import com.zenvitor.pb.android.help_classes.SearchQueryBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhraseRepository extends FallbackProvider {
    /**
     * Shared full text table description; the search SQL takes its table name, alias, id and lng
     * columns from it.
     */
    private static final LocalizedTextTable ftsTable = LocalizedTextTable.create("TPhraseFts", "pfts");

    public List<PhraseSpanFormatter> getPhrases(int pbId, String[] languages, String text) {
        // The set drops duplicates, so de, xx and de with xx unsupported become {de, en}. HashSet
        // order is not the caller's order, so which languages end up as lng1 and lng2 is not fixed
        // by the input.
        Set<String> uniqueLngs = new HashSet<String>();
        for (String lng : languages)
            uniqueLngs.add(AppSession.getAppCore().isLocaleSupported(lng) ? lng : "en");

        // the first two languages are searched; a missing second one falls back to English
        String lng1 = null;
        String lng2 = null;
        for (String lng : uniqueLngs) {
            if (TextUtils.isEmpty(lng1))
                lng1 = lng;
            else {
                lng2 = lng;
                break;
            }
        }
        // With one distinct language, for example {fr}, the search covers fr and en. With an empty
        // languages array, lng1 stays null while lng2 becomes en.
        if (TextUtils.isEmpty(lng2))
            lng2 = "en";


        // The text is lower-cased and converted by toPrefixQuery before it is bound to MATCH; a
        // null text throws here.
        text = SearchQueryBuilder.toPrefixQuery(text.toLowerCase());
        // The table gets columns for every unique language, not just the two searched, so every
        // requested translation is read.
        PhraseTable phraseTable = buildPhraseTable(uniqueLngs.toArray(new String[uniqueLngs.size()]));

        // Phrases matching the text in either language, limited to the phrasebook given by pbId;
        // DISTINCT returns each phrase only once.
        String sql = String.format("SELECT %s FROM %s JOIN (SELECT DISTINCT %s FROM %s WHERE %s MATCH ? AND (%s=? OR %s=?)) AS %s ON %s=%s WHERE %s=?",
                phraseTable.getQualifiedColumnList(), phraseTable.getAliasedName(),
                ftsTable.id.name, ftsTable.getTableName(),
                ftsTable.getTableName(), ftsTable.lng.name,
                ftsTable.lng.name, ftsTable.getAlias(),
                phraseTable.phraseId.qualifiedName, ftsTable.id.qualifiedName,
                phraseTable.pbId.qualifiedName);

        // The array fills the four placeholders in order: the match text, the two languages, then
        // pbId as a string.
        return selectList(sql, new String[]{text, lng1, lng2, String.valueOf(pbId)},
                getConnectionId(), new PhraseEntryBuilder(phraseTable));

    }

    public List<PhraseSpanFormatter> getPhrasesByIds(List<Integer> ids, String[] languages) {
        Set<String> uniqueLngs = new HashSet<String>();
        for (String lng : languages)
            uniqueLngs.add(AppSession.getAppCore().isLocaleSupported(lng) ? lng : "en");

        PhraseTable phraseTable = buildPhraseTable(uniqueLngs.toArray(new String[uniqueLngs.size()]));

        // The ids are inlined as SQL text by joinIds rather than bound. phraseId is formatted with
        // %s, so its string form names the column.
        String sql = String.format("SELECT %s FROM %s WHERE %s IN (%s) ORDER BY %s",
                phraseTable.getColumnList(),
                phraseTable.getTableName(),
                phraseTable.phraseId, joinIds(ids),
                phraseTable.sortKey.name);

        return selectList(sql, getConnectionId(), new PhraseEntryBuilder(phraseTable));
    }

    public List<PhraseSpanFormatter> getPhrasesByKeys(int pbId, int parentId, String[] languages) {
        Set<String> uniqueLngs = new HashSet<String>();
        for (String lng : languages)
            uniqueLngs.add(AppSession.getAppCore().isLocaleSupported(lng) ? lng : "en");

        PhraseTable phraseTable = buildPhraseTable(uniqueLngs.toArray(new String[uniqueLngs.size()]));

        // Both keys are bound as strings and cast to INTEGER in the SQL, so they compare as
        // numbers against the integer columns.
        String sql = String.format("SELECT %s FROM %s WHERE %s=CAST( ? AS INTEGER) AND %s=CAST( ? AS INTEGER) ORDER BY %s", phraseTable.getColumnList(), phraseTable.getTableName(), phraseTable.pbId, phraseTable.parentId, phraseTable.sortKey.name);
        return selectList(sql, new String[]{String.valueOf(pbId), String.valueOf(parentId)}, getConnectionId(), new PhraseEntryBuilder(phraseTable));
    }

    /**
     * Numbers go in groups of four per language: text, transcription, overridden meaning, comment.
     * For two languages A and B, A's columns get 9 to 12 and B's get 13 to 16. The column names
     * come from CategoryTable.normalizeName of the language.
     */
    private PhraseTable buildPhraseTable(String... languages) {
        Column[] columnsText = new Column[languages.length];
        Column[] columnsTranscription = new Column[languages.length];
        Column[] columnsComment = new Column[languages.length];
        Column[] columnsOvrrMeaning = new Column[languages.length];

        // per-language columns follow the fixed phrase columns
        int columnsIndex = 8;
        for (int i = 0; i < languages.length; ++i) {
            String language = languages[i];
            columnsText[i] = new LanguageColumn(language, String.format("text_%s", CategoryTable.normalizeName(language)), ++columnsIndex);
            columnsTranscription[i] = new LanguageColumn(language, String.format("transc_%s", CategoryTable.normalizeName(language)), ++columnsIndex);
            columnsOvrrMeaning[i] = new LanguageColumn(language, String.format("ovrr_meaning_%s", CategoryTable.normalizeName(language)), ++columnsIndex);
            columnsComment[i] = new LanguageColumn(language, String.format("comment_%s", CategoryTable.normalizeName(language)), ++columnsIndex);
        }

        // The arrays are passed as text, transcription, comment, overridden meaning, which is not
        // the numbering order. Each array still holds one entry per language at the same position.
        return PhraseTable.create("TCatContentPhrases", "p", columnsText, columnsTranscription, columnsComment, columnsOvrrMeaning);
    }


}
