/*
 * Sign-in with email or login and password does no network work here. Each method builds a request
 * bound to the central client and hands it to the listener, tagged 1 for email login and 2 for
 * registration or server login. A server login result is passed through unchanged with tag 3.
 * getClient throws EnvironmentException before the listener is called when no service is set.
 */
package com.zenvitor.pb.android.authorize;

import android.content.Intent;

import com.zenvitor.android.common.authorize.EnvironmentException;
import com.zenvitor.android.common.authorize.IAuthorize;
import com.zenvitor.android.common.authorize.IAuthorizeListener;
import com.zenvitor.pb.android.api.request.AccountRequest;
import com.zenvitor.pb.android.api.request.HasAccountRequest;
import com.zenvitor.pb.android.api.request.LoginRequest;

public class LocalAuthorize implements IAuthorize {
	private IAuthorizeListener listener;
	
	@Override
	public void setListener(IAuthorizeListener listener) {
		// Stores the listener as given; unlike the social logins, this starts nothing.
		this.listener = listener;
	}
	
	public void loginWithEmail(String email, String password) throws EnvironmentException {
		HasAccountRequest request = new HasAccountRequest(AppSession.getClient(), email, password);
		listener.onResult(LocalAuthorize.class, 1, request);
	}

	public void register(String login, String password) throws EnvironmentException {
		LoginRequest request = new LoginRequest(AppSession.getClient()).setLogin(login).setPassword(password);
		listener.onResult(LocalAuthorize.class, 2, request);
	}
	
	public void loginWithServer(com.zenvitor.pb.android.servers.central.LoginRequest loginData) throws EnvironmentException {
		AccountRequest request = new AccountRequest(AppSession.getClient(), loginData);
		listener.onResult(LocalAuthorize.class, 2, request);
	}
	
	public void reportServerResult(com.zenvitor.pb.android.servers.central.LoginRequest loginData) {
		listener.onResult(LocalAuthorize.class, 3, loginData);
	}
	
	/**
	 * No activity is launched in this flow, so there is no result to handle.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
