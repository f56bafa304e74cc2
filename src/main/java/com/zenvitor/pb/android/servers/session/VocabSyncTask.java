/*
 * SessionBinder.syncVocabs launches this task. It syncs the user record provider with the request
 * text, then keeps only the files in the records directory that some stored record names. The
 * outcome goes to the listener's onStateChanged as a boolean.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.AsyncTask;

import com.zenvitor.pb.android.help_classes.AppDirectories;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.model.AudioTrack;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Syncs records with the user record provider, then prunes the records directory.
 */
class VocabSyncTask extends AsyncTask<PhraseRequest, Void, Boolean> {
	final SessionBinder binder;
	final PhraseRequestListener listener;

	VocabSyncTask(SessionBinder binder, PhraseRequestListener listener)
	{
		this.binder = binder;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(PhraseRequest... params) {
		return syncVocabs(params);
	}

	protected Boolean syncVocabs(final PhraseRequest... params) {
		boolean success = false;
		try {
			PhraseRequest request = params[0];
			// Syncing comes first so that getAllRecords lists the synced records before any file
			// is removed.
			binder.service.getUserRecordProvider().syncRecords(request.getText());

			// files in the records directory that no record refers to are removed
			List<AudioTrack> recs = binder.service.getUserRecordProvider().getAllRecords();
			// A null list skips the pruning but still counts as success.
			if (recs != null) {
				// Each record's file name is held once; duplicate names collapse.
				Set<String> ids = new HashSet<String>();
				for(AudioTrack entry : recs)
					ids.add(entry.getFileName());
				AppDirectories.clearExcept(AppSession.getRecDir(), ids);
			}
			// Reached only if syncing and pruning threw nothing; any exception leaves the result
			// false.
			success = true;
		} catch (Exception e ) {
			AppLogger.logException(e);
		}
		return success;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}

	/**
	 * doInBackground always returns a non-null Boolean, so unboxing it into this parameter does
	 * not throw.
	 */
	protected void deliverResult(final boolean success) {
		super.onPostExecute(success);
		if (this.listener != null)
			this.listener.onStateChanged(success);
	}
}
