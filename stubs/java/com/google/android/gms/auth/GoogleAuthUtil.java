/*
 * Stand-in for Google Play services' GoogleAuthUtil, which is not served by any registry here.
 * Without Google Play services no token can be issued, so getToken always fails and nobody is
 * signed in.
 */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
	private GoogleAuthUtil() {
	}

	public static String getToken(Context context, String accountName, String scope) throws IOException, UserRecoverableAuthException {
		throw new IOException("Google Play services are not available, no token for " + accountName);
	}
}
