/*
 * Executes an EmailCheckRequest in the background and passes the EmailStateResponse to
 * callback.onComplete on the main thread. The callback receives the response only when isSuccess
 * is true. An unsuccessful response, a null response or any exception gives null.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.os.AsyncTask;

import com.zenvitor.pb.android.api.request.EmailCheckRequest;
import com.zenvitor.pb.android.api.response.EmailStateResponse;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.ProductCallback;

class StatusTask extends AsyncTask<EmailCheckRequest, Integer, EmailStateResponse> {
	final LoginController owner;
	final ProductCallback callback;

	StatusTask(LoginController owner, ProductCallback callback) {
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
			state = (EmailStateResponse) params[0].execute();
			// A null state from execute throws here and falls into the catch, also producing null.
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
