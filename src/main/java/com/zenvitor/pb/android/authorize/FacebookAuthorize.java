/*
 * Runs a Facebook SDK login. Setting a listener logs out any earlier login, reports start,
 * registers a callback and opens the read-permission login in the listener's activity. The
 * activity result must be passed to handleActivityResult, which forwards it to the CallbackManager
 * so FacebookLoginCallback gets the outcome.
 */
package com.zenvitor.pb.android.authorize;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.r;
import com.zenvitor.android.common.authorize.IAuthorize;
import com.zenvitor.android.common.authorize.IAuthorizeListener;
import com.zenvitor.pb.android.help_classes.AppHelper;

import java.util.Arrays;

public class FacebookAuthorize implements IAuthorize {

	/**
	 * Read permissions requested at login.
	 */
	private static final String[] permissions = new String[] { "public_profile",
			"user_friends", "user_birthday", "user_hometown", "user_photos", "email" };
	IAuthorizeListener listener;
	private CallbackManager callbackManager;

	public FacebookAuthorize() {
		r.a(AppHelper.getContext());
	}

	@Override
	public void setListener(IAuthorizeListener listener) {
		// A null listener is ignored and starts nothing.
		if (listener != null) {
			LoginManager.getInstance().logOut();
			r.b();
			this.listener = listener;
			reportStarted();
			startLogin();
		}
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a CallbackManager no login was started, so any result reports failure.
		if (callbackManager != null){
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		else
			reportFailed();
	}
	
	private void startLogin() {
		// A new CallbackManager for each login, registered before the login is opened.
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		LoginManager.getInstance().logInWithReadPermissions(listener.getActivity(), Arrays.asList(permissions));
	}

	
	private void reportStarted() {
		listener.onResult(FacebookAuthorize.class, 2, 1);
	}

	final void reportFailed() {
		listener.onResult(FacebookAuthorize.class, 2, 0);
	}
}
