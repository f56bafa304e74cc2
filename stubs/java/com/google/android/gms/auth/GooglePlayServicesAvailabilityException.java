/*
 * Stand-in for Google Play services' GooglePlayServicesAvailabilityException, which is not served
 * by any registry here: Google Play services are missing or out of date. The GoogleAuthUtil
 * stand-in never throws it, so there is no status code.
 */
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
	public int getConnectionStatusCode() {
		return 0;
	}
}
