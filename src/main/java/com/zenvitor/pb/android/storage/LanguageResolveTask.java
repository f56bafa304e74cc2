/*
 * Runs LanguageResolver.resolve on a background thread and hands its answer, put in a SyncResult's
 * message, to the listener on the main thread. Any exception during the resolve is logged and
 * turns into a null result.
 */
package com.zenvitor.pb.android.storage;

import android.os.AsyncTask;

import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

/**
 * Resolves the language for the first args given to execute; a failure delivers null.
 */
class LanguageResolveTask extends AsyncTask<PhrasebookArgs, Void, SyncResult> {
	final SyncListener listener;

	LanguageResolveTask(SyncListener listener) {
		this.listener = listener;
	}

	@Override
	protected SyncResult doInBackground(PhrasebookArgs... params) {
		try {
			// Only the first args is read, so an execute call with no args throws here; the catch
			// turns that into a null result as well.
			PhrasebookArgs args = params[0];
			SyncResult result = new SyncResult();
			result.message = LanguageResolver.resolve(args.getLanguage(), args.getPhraseBook());
			return result;
		} catch (Exception e) {
			AppLogger.logException(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(SyncResult result) {
		// Without a listener the result is dropped.
		if (listener != null)
			listener.onSyncResult(result);
	}
}
