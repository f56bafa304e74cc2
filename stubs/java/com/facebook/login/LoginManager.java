/*
 * Stand-in for the Facebook SDK's LoginManager, which is not served by any registry here. Without
 * the SDK no login can happen: a login request is answered at once with an error to the
 * registered callback, so nobody is signed in.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		if (instance == null)
			instance = new LoginManager();
		return instance;
	}

	/**
	 * There is no session to close.
	 */
	public void logOut() {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (callback != null)
			callback.onError(new FacebookException("Facebook login is not available"));
	}
}
