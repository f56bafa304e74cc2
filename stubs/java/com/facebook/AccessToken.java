/*
 * Stand-in for the Facebook SDK's AccessToken, which is not served by any registry here. The SDK
 * build the app was made with is obfuscated: b() is the token string and i() the Facebook user id.
 */
package com.facebook;

public final class AccessToken {
	private final String token;
	private final String userId;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	/**
	 * The token string.
	 */
	public String b() {
		return token;
	}

	/**
	 * The Facebook user id.
	 */
	public String i() {
		return userId;
	}
}
