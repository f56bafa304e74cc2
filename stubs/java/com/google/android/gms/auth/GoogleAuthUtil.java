/*
 * Stand-in for Google Play services' GoogleAuthUtil, which is not served by any registry here.
 * No Google server can be asked, so getToken makes the token from the picked account's name: the
 * same account always gives the same token, so signing in again finds the same account on the
 * stand-in server (which takes the token as given).
 */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleAuthUtil {
	private GoogleAuthUtil() {
	}

	public static String getToken(Context context, String accountName, String scope) throws IOException, UserRecoverableAuthException {
		return "google-" + UUID.nameUUIDFromBytes(accountName.getBytes(StandardCharsets.UTF_8));
	}
}
