/*
 * Turns the Facebook login outcome into a result for the owner's listener. On success with a
 * token, it builds a UserAccountRequest for the central client from two token values and passes it
 * on with code 1. Cancel, error, a missing token, or a failure to build the request (such as
 * EnvironmentException when the session has no service) reports failure.
 */
package com.zenvitor.pb.android.authorize;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.zenvitor.pb.android.api.request.UserAccountRequest;
import com.zenvitor.pb.android.logging.AppLogger;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

	final FacebookAuthorize owner;
	
	FacebookLoginCallback(FacebookAuthorize owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		if (loginResult != null && loginResult.getAccessToken() != null) {
			AccessToken accessToken = loginResult.getAccessToken();
			try {
				UserAccountRequest accessTokenRequest = new UserAccountRequest(AppSession.getClient(), accessToken.b(), accessToken.i());
				owner.listener.onResult(FacebookAuthorize.class, 1, accessTokenRequest);
			} catch (Exception e) {
				AppLogger.logException(e);
				owner.reportFailed();
			}
		} else {
			owner.reportFailed();
		}
	}

	@Override
	public void onCancel() {
		owner.reportFailed();
	}

	@Override
	public void onError(FacebookException exception) {
		owner.reportFailed();
		AppLogger.logException(exception);
	}

}
