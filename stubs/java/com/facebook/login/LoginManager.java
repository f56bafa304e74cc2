/*
 * Stand-in for the Facebook SDK's LoginManager, which is not served by any registry here. There is
 * one stand-in Facebook user: a login request is answered at once to the registered callback with
 * onSuccess and that user's AccessToken (a token for this login and the user's id); logOut ends the
 * login, so the next one gets a new token for the same user.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
	/** The stand-in Facebook user's id. */
	private static final String USER_ID = "100000000000001";

	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;
	private AccessToken current;

	public static LoginManager getInstance() {
		if (instance == null)
			instance = new LoginManager();
		return instance;
	}

	public void logOut() {
		current = null;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (current == null)
			current = new AccessToken("facebook-" + UUID.randomUUID(), USER_ID);
		if (callback != null)
			callback.onSuccess(new LoginResult(current));
	}
}
