/*
 * SessionBinder.loadPhrases launches this task on the service executor. It reads records from the
 * user record provider according to the request mode, then gives the listener a PhraseResult on
 * the main thread.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.AsyncTask;

import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.help_classes.phrases.PhraseResult;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.model.AudioTrack;

import java.util.List;

/**
 * Queries the user record provider for records and reports them along with the request's own
 * fields.
 */
class VocabListTask extends AsyncTask<PhraseRequest, Void, PhraseResult> {
	final SessionBinder binder;
	final PhraseRequestListener listener;

	VocabListTask(SessionBinder binder, PhraseRequestListener listener)
	{
		this.binder = binder;
		this.listener = listener;
	}

	@Override
	protected PhraseResult doInBackground(PhraseRequest... params) {

		return loadPhrases(params);
	}

	protected PhraseResult loadPhrases(final PhraseRequest... params) {
		// Only the first request is read.
		PhraseRequest request = params[0];
		List<AudioTrack> result = null;
		try {
			// Mode 1 queries by source text, start position and text, and mode 2 by source text,
			// translation text and text. Any other mode leaves the entries null.
			if (request.getMode() == 1)
				result = binder.service.getUserRecordProvider().getRecords(request.getSourceText(), request.getFromPosition(), request.getText());
			else if (request.getMode() == 2)
				result = binder.service.getUserRecordProvider().getRecords(request.getSourceText(), request.getTranslationText(), request.getText());
		} catch (Exception e ) {
			// A failure also leaves the entries null, so the listener cannot tell an error apart
			// from an unknown mode.
			AppLogger.logException(e);
		}
		PhraseResult phrase = new PhraseResult();
		phrase.entries = result;
		// The request fields are copied back unchanged whatever the query did; a request from
		// position 20 yields total 20 even when entries is null.
		phrase.total = request.getFromPosition();
		phrase.hint = request.getTranslationText();
		phrase.label = request.getSourceText();
		return phrase;
	}

	@Override
	protected void onPostExecute(PhraseResult result) {
		deliverResult(result);
	}

	/**
	 * Called on the main thread; a null listener drops the result.
	 */
	protected void deliverResult(final PhraseResult result) {
		super.onPostExecute(result);
		if (this.listener != null)
			this.listener.onResult(result);
	}

}
