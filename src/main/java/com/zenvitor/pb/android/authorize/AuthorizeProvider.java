/*
 * Lazily creates and caches one authorizer per login method in a single shared instance. Repeated
 * calls return the same object, so the state it holds (listener, callback manager) survives
 * between starting a login and handling its activity result. The secondary slot holds an
 * EmptyAuthorize and the tertiary slot a WeiboAuthorize.
 */
package com.zenvitor.pb.android.authorize;

import com.zenvitor.android.common.authorize.IAuthorize;

public class AuthorizeProvider {

	private LocalAuthorize localAuthorize;
	private FacebookAuthorize facebookAuthorize;
	private GoogleAuthorize googleAuthorize;
	private EmptyAuthorize secondaryAuthorize;
	private WeiboAuthorize tertiaryAuthorize;
	private static AuthorizeProvider instance;
	
	public static AuthorizeProvider getInstance() {
		// Created on first request; later calls reuse this instance and its cached authorizers.
		if (instance == null) {
			instance = new AuthorizeProvider();
		}
		return instance;
	}

	public IAuthorize getGoogleAuthorize() {
		if (googleAuthorize == null)
			googleAuthorize = new GoogleAuthorize();
		return googleAuthorize;
	}
	
	public IAuthorize getFacebookAuthorize() {
		if (facebookAuthorize == null)
			facebookAuthorize = new FacebookAuthorize();
		return facebookAuthorize;
	}

	public IAuthorize getSecondaryAuthorize() {
		if (secondaryAuthorize == null)
			secondaryAuthorize = new EmptyAuthorize();
		return secondaryAuthorize;
	}
	
	public IAuthorize getTertiaryAuthorize() {
		if (tertiaryAuthorize == null)
			tertiaryAuthorize = new WeiboAuthorize();
		return tertiaryAuthorize;
	}

	public IAuthorize getLocalAuthorize() {
		if (localAuthorize == null)
			localAuthorize = new LocalAuthorize();
		return localAuthorize;
	}
}
