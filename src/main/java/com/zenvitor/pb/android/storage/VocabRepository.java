/*
 * Reads vocab lists and vocabs from TVocabList and TVocab, with the fixed SQL built once from
 * static table descriptions. getVocabList joins a list with its vocabs, so one result set holds
 * both, and maps each row through a BuilderJoin of the two builders. The search methods go through
 * the TVocabFts index. loadVocabListAsync wraps getVocabList in a VocabListLoader that the caller
 * must execute.
 */
package com.zenvitor.pb.android.storage;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider.BuilderJoin;
import com.zenvitor.android.common.entities.ILoadListener;
import com.zenvitor.android.common.entities.vocabs.IVocab;
import com.zenvitor.android.common.entities.vocabs.IVocabList;
import com.zenvitor.android.common.entities.vocabs.VocabList;
import com.zenvitor.android.common.models.IModelDecorator;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.providers.tables.ReferenceTextTable;
import com.zenvitor.pb.android.phrasebook.VocabItemInfo;
import com.zenvitor.pb.android.help_classes.SearchQueryBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VocabRepository extends FallbackProvider {
    /**
     * Static fields initialise in declaration order, so vocabListTable exists before
     * vocabJoinTable asks for its column count.
     */
    private static VocabListTable vocabListTable = VocabListTable.create("TVocabList", "vocLst");
    private static VocabTable vocabTable = VocabTable.create("TVocab", "voc");
    /**
     * Same table as vocabTable, but with indices shifted by the list table's column count. This
     * matches vocabListByNameQuery rows, where the list columns come first.
     */
    private static VocabTable vocabJoinTable = VocabTable.create("TVocab", "voc", vocabListTable.getColumnCount());
    private static final ReferenceTextTable ftsTable = ReferenceTextTable.create("TVocabFts", "vfts");

    private static final String allVocabListsQuery = String.format("SELECT %s FROM %s ORDER BY %s",
            vocabListTable.getColumnList(), vocabListTable.getTableName(), vocabListTable.sortKey);
    /**
     * Returns one row per vocab in the list whose ref name is bound, list columns first, ordered
     * by list sort key and then vocab sort key. Because of the inner join, a list without vocabs
     * yields no rows.
     */
    private static final String vocabListByNameQuery = String.format("SELECT %s,%s FROM %s INNER JOIN %s ON %s=%s WHERE %s=? ORDER BY %s, %s",
            vocabListTable.getQualifiedColumnList(), vocabTable.getQualifiedColumnList(),
            vocabListTable.getAliasedName(), vocabTable.getAliasedName(),
            vocabListTable.id.qualifiedName, vocabTable.parentId.qualifiedName,
            vocabListTable.refName.qualifiedName, vocabListTable.sortKey.qualifiedName, vocabTable.sortKey.qualifiedName);
    /**
     * Finds a vocab by its list's ref name and its own meaning; LIMIT 1 keeps only the first
     * matching row.
     */
    private static final String vocabByNameQuery = String.format("SELECT %s FROM %s INNER JOIN %s ON %s=%s WHERE %s=? AND %s=? LIMIT 1",
            vocabTable.getQualifiedColumnList(),
            vocabListTable.getAliasedName(), vocabTable.getAliasedName(),
            vocabListTable.id.qualifiedName, vocabTable.parentId.qualifiedName,
            vocabListTable.refName.qualifiedName, vocabTable.meaning.qualifiedName);
    private static final String vocabListVocabsQuery = String.format("SELECT %s FROM %s WHERE %s=? ORDER BY %s",
            vocabListTable.getQualifiedColumnList(), vocabListTable.getAliasedName(), vocabListTable.refName.qualifiedName, vocabListTable.sortKey.qualifiedName);

    public List<VocabList> getAllVocabLists() {
        return selectList(allVocabListsQuery, getConnectionId(), new VocabListEntryBuilder(vocabListTable));
    }

    public IVocabList getVocabList(String refName) {
        List lists = selectList(vocabListByNameQuery,
                new String[]{refName},
                getConnectionId(),
                new BuilderJoin(new VocabListEntryBuilder(vocabListTable), new VocabEntryBuilder(vocabJoinTable)));
        // Only the first element is returned, cast to VocabList. An empty result, such as an
        // unknown name or a list with no vocabs, gives null.
        return lists.size() > 0 ? (VocabList) lists.get(0) : null;
    }

    public IVocab getVocab(String refName, String meaning) {
        return selectOne(vocabByNameQuery,
                new String[]{refName, meaning},
                getConnectionId(),
                new VocabEntryBuilder(vocabTable), null);
    }

    /**
     * Only creates the task. The caller must call execute with the list's ref name as the first
     * argument to start loading.
     */
    public <V> AsyncTask<String, Void, V> loadVocabListAsync(IModelDecorator<IVocabList, V> decorator, ILoadListener<V> listener) {
        return new VocabListLoader<V>(this, decorator, listener);
    }

    /**
     * Package-private entry used by VocabListLoader from its background thread.
     */
    final IVocabList loadVocabList(String refName) {
        return getVocabList(refName);
    }

    public List<IVocab> getVocabsByIds(List<Integer> ids) {
        // The ids are inlined by joinIds. vocabTable and vocabTable.id are formatted with %s, so
        // their string forms supply the column list and the column name.
        String sql = String.format("SELECT %s FROM %s WHERE %s IN (%s) ORDER BY %s",
                vocabTable,
                vocabTable.getTableName(),
                vocabTable.id, joinIds(ids),
                vocabTable.sortKey.name);
        return selectList(sql, getConnectionId(), new VocabEntryBuilder(vocabTable));
    }

    public List<IVocab> searchVocabs(String text, String[] languages) {
        Set<String> uniqueLngs = new HashSet<String>();
        // Unsupported languages map to en before duplicates are dropped. HashSet order then
        // decides which two languages are searched.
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
        // One distinct language, say {fr}, searches fr and en. An empty languages array leaves
        // lng1 null.
        if (TextUtils.isEmpty(lng2))
            lng2 = "en";

        // The lower-cased text goes through toPrefixQuery before MATCH; a null text throws.
        text = SearchQueryBuilder.toPrefixQuery(text.toLowerCase());
        // DISTINCT ids from TVocabFts matching in either language are joined back to TVocab, so a
        // vocab matched in both languages comes back once.
        String sql = String.format("SELECT %s FROM %s JOIN (SELECT DISTINCT %s FROM %s WHERE %s MATCH ? AND (%s=? OR %s=?)) AS %s ON %s=%s",
                vocabTable.getQualifiedColumnList(), vocabTable.getAliasedName(),
                ftsTable.id.name, ftsTable.getTableName(),
                ftsTable.getTableName(), ftsTable.lng.name,
                ftsTable.lng.name, ftsTable.getAlias(),
                vocabTable.id.qualifiedName, ftsTable.id.qualifiedName);

        return selectList(sql, new String[]{text, lng1, lng2}, getConnectionId(), new VocabEntryBuilder(vocabTable));
    }

    public List<VocabItemInfo> searchVocabFtsEntries(String text, String[] languages) {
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
        if (TextUtils.isEmpty(lng2))
            lng2 = "en";

        // Unlike searchVocabs, this method uses toOrQuery and returns the index rows themselves
        // instead of joined vocabs.
        text = SearchQueryBuilder.toOrQuery(text.toLowerCase());

        // There is no DISTINCT here, so every matching index row is returned, including one per
        // language for the same vocab.
        String sql = String.format("SELECT %s FROM %s WHERE %s MATCH ? AND (%s=? OR %s=?)",
                ftsTable.getColumnList(), ftsTable.getTableName(),
                ftsTable.getTableName(), ftsTable.lng.name,
                ftsTable.lng.name);

        return selectList(sql, new String[]{text, lng1, lng2}, getConnectionId(), new FtsEntryBuilder(ftsTable));
    }
}
