package com.zenvitor.pb.android.storage;

import android.os.AsyncTask;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.providers.tables.PhrasebookTable;
import com.zenvitor.pb.android.servers.sync.SyncListener;

import java.util.Collection;
import java.util.List;

/**
 * Reads the phrasebooks of the bundled content, with their titles in one language.
 */
public class ProductStore extends FallbackProvider {

	/**
	 * Ordered by sort key. A language the content does not support gets the English titles.
	 */
	public List<IPhraseBook> getPhraseBooks(String language) {
		// An unsupported language reads the English title column, so every phrasebook still gets a
		// name.
		PhrasebookTable table = getPhrasebookTable(AppSession.getAppCore().isLocaleSupported(language) ? language : "en");
		// The columns come from the same table the builder reads by index, so their order must not
		// change.
		String sql = String.format("SELECT %s FROM %s ORDER BY %s"
			, table.getColumnList()
			, table.getTableName()
			, table.sortKey.name);
		return selectList(sql, getConnectionId(), new PhrasebookEntryBuilder(table));
	}

	/**
	 * The task takes the language as its parameter and hands the phrasebooks to
	 * onPhrasebooksLoaded; a failed read gives null.
	 */
	public AsyncTask<String, Void, Collection<IPhraseBook>> createTask(SyncListener listener) {
		// A new task on each call, since an AsyncTask can be executed only once.
		return new PhrasebooksLoadTask(this, listener);
	}

	private static PhrasebookTable getPhrasebookTable(String language) {
		// The title column follows the eight fixed phrasebook columns.
		Column[] titleColumns = new Column[] { new LanguageColumn(language
			, String.format("title_%s", PhrasebookTable.normalizeName(language))
			, 8 + 1) };
		// A new table on each call, holding only this language's title column.
		return PhrasebookTable.create("TCatContentPhrasebooks", null, titleColumns);
	}
}
