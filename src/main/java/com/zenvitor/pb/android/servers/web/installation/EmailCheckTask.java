package com.zenvitor.pb.android.servers.web.installation;

import android.os.AsyncTask;

import com.zenvitor.pb.android.api.request.EmailCheckRequest;
import com.zenvitor.pb.android.api.response.EmailStateResponse;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.EmailStateCallback;

/**
 * Result is null on any failure, so the callback must handle null.
 */
class EmailCheckTask extends AsyncTask<EmailCheckRequest, Integer, EmailStateResponse> {
	final LoginController owner;
	final EmailStateCallback callback;

	EmailCheckTask(LoginController owner, EmailStateCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	protected EmailStateResponse doInBackground(EmailCheckRequest... params) {
		return buildStatus(params);
	}

	@Override
	protected void onPostExecute(EmailStateResponse state) {
		deliverResult(state);
	}

	protected EmailStateResponse buildStatus(EmailCheckRequest... params) {
		EmailStateResponse state;
		try {
			// A null response throws here and is reported as null.
			state = (EmailStateResponse) params[0].execute();
			if (!state.isSuccess())
				state = null;
		} catch (Exception e) {
			AppLogger.logException(e);
			state = null;
		}
		return state;
	}

	protected void deliverResult(EmailStateResponse accountInfo) {
		super.onPostExecute(accountInfo);
		if (callback != null)
			callback.onComplete(accountInfo);

	}
}
