/*
 * Reads ProductStore.getPhraseBooks on a background thread and reports the collection to the
 * listener on the main thread, together with the language it was asked for.
 */
package com.zenvitor.pb.android.storage;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.sync.SyncListener;

import java.util.Collection;

/**
 * Loads the phrasebooks for the language given to execute and reports them with that language.
 */
class PhrasebooksLoadTask extends AsyncTask<String, Void, Collection<IPhraseBook>> {
	final ProductStore store;
	final SyncListener listener;
	private String language;

	PhrasebooksLoadTask(ProductStore store, SyncListener listener) {
		this.store = store;
		this.listener = listener;
	}

	@Override
	protected Collection<IPhraseBook> doInBackground(String... params) {
		// The language is kept in a field because onPostExecute gets only the collection. It is
		// set before the read, so it is still reported when the read fails and gives null.
		language = params[0];
		try {
			return store.getPhraseBooks(language);
		} catch (Exception e) {
			AppLogger.logException(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Collection<IPhraseBook> phraseBooks) {
		// Without a listener nothing is reported.
		if (listener != null)
			listener.onPhrasebooksLoaded(language, phraseBooks);
	}
}
