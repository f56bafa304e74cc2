/*
 * Executes a ResetPasswordRequest in the background and passes the response to callback.onResult
 * on the main thread. The callback receives the response only when isSuccess is true. An
 * unsuccessful response, a null response or any exception gives null.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.os.AsyncTask;

import com.zenvitor.pb.android.api.request.ResetPasswordRequest;
import com.zenvitor.pb.android.api.response.EmptyResponse;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.callbacks.ResultCallback;

class ResponseTask extends AsyncTask<ResetPasswordRequest, Integer, EmptyResponse> {
	final LoginController owner;
	final ResultCallback callback;

	ResponseTask(LoginController owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	protected EmptyResponse doInBackground(ResetPasswordRequest... params) {
		return buildResult(params);
	}

	@Override
	protected void onPostExecute(EmptyResponse state) {
		deliverResult(state);
	}

	protected EmptyResponse buildResult(ResetPasswordRequest... params) {
		EmptyResponse result;
		try {
			result = (EmptyResponse) params[0].execute();
			// A null result from execute throws here and is caught below, so it also yields null.
			if (!result.isSuccess())
				result = null;
		} catch (Exception e) {
			AppLogger.logException(e);
			result = null;
		}
		return result;
	}

	protected void deliverResult(EmptyResponse result) {
		super.onPostExecute(result);
		if (callback != null)
			callback.onResult(result);

	}
}
