/*
 * SessionBinder.updateProduct creates this task and runs it on the service executor. updateProduct
 * picks the action in the background from the request's group id. On the main thread,
 * deliverResult hands the listener a PhraseResult whose loaded field repeats that id.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.AsyncTask;

import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.help_classes.phrases.PhraseResult;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.model.AudioTrack;

import java.io.File;

/**
 * Adds a record to, or removes one from, the user record provider for the request's group.
 */
class ProductInstallTask extends AsyncTask<PhraseRequest, Void, PhraseResult> {
	final SessionBinder binder;
	final PhraseRequestListener listener;

	ProductInstallTask(SessionBinder binder, PhraseRequestListener listener)
	{
		this.binder = binder;
		this.listener = listener;
	}

	@Override
	protected PhraseResult doInBackground(PhraseRequest... params) {
		return updateProduct(params);
	}

	// 1 stores the record, 2 removes it together with its file
	protected PhraseResult updateProduct(final PhraseRequest... params) {
		// Callers pass a single request; only params[0] is read.
		PhraseRequest request = params[0];
		AudioTrack phrase = request.getGroup();
		try {
			if (request.getGroupId() == 1) {
				binder.service.getUserRecordProvider().addRecord(phrase);
			} else if (request.getGroupId() == 2) {
				binder.service.getUserRecordProvider().removeRecord(phrase);
				File fileRecord = phrase.getFile();
				if (fileRecord.exists())
					fileRecord.delete();
			}
		} catch (Exception e ) {
			// Failures are only logged; the result below is still built, so the listener gets the
			// same result whether or not the change went through.
			AppLogger.logException(e);
		}
		PhraseResult result = new PhraseResult();
		result.current = phrase;
		// loaded echoes the group id, for example 2 after a removal. Any other id leaves the
		// provider untouched but is still reported.
		result.loaded = request.getGroupId();
		return result;
	}

	@Override
	protected void onPostExecute(PhraseResult result) {
		deliverResult(result);
	}

	/**
	 * Runs on the main thread after doInBackground; a null listener simply drops the result.
	 */
	protected void deliverResult(final PhraseResult result) {
		super.onPostExecute(result);
		if (this.listener != null)
			this.listener.onResult(result);
	}

}
