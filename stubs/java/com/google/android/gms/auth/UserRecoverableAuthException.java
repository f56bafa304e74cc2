/*
 * Stand-in for Google Play services' UserRecoverableAuthException, which is not served by any
 * registry here: an auth failure the user can fix through an intent. The GoogleAuthUtil stand-in
 * never throws it, so there is no intent.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends Exception {
	public Intent getIntent() {
		return null;
	}
}
