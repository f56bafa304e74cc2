/*
 * Fetches a Google token off the main thread, then on the main thread turns it into an
 * AccessTokenRequest for the central client, passed to the owner's listener with code 1. A
 * recoverable auth error goes to owner.reportError and other errors are logged. Both leave the
 * token null, which then reports failure.
 */
package com.zenvitor.pb.android.authorize;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.zenvitor.pb.android.api.request.AccessTokenRequest;
import com.zenvitor.pb.android.logging.AppLogger;

class GoogleTokenTask extends AsyncTask<Void, Boolean, String> {
	
	final GoogleAuthorize owner;
	final String account;
	
	GoogleTokenTask(GoogleAuthorize owner, String account) {
		this.owner = owner;
		this.account = account;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String token = fetchToken(params);
		return token;
	}
	
	@Override
	protected void onPostExecute(String token) {
		handleToken(token);
	}

	protected String fetchToken(Void... params) {
		// Builds "oauth2:" followed by the space-separated scopes.
		String scope = String.format("oauth2: %s %s %s", "https://www.googleapis.com/auth/plus.login", "profile", "email");
		String token = null;
		Activity activity = owner.listener.getActivity();
		try {
			token = GoogleAuthUtil.getToken(activity, account, scope);
		} catch (UserRecoverableAuthException e) {
			owner.reportError(e);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return token;
	}
	
	protected void handleToken(String token) {
		// If the owner has no listener, nothing is reported.
		if (owner.listener == null)
			return;

		if (!TextUtils.isEmpty(token)) {
			try {
				AccessTokenRequest accessTokenRequest = new AccessTokenRequest(AppSession.getClient(), token);
				owner.listener.onResult(GoogleAuthorize.class, 1, accessTokenRequest);
			} catch (Exception e) {
				AppLogger.logException(e);
				owner.reportFailed();
			}
		} else {
			owner.reportFailed();
		}
	}
}
