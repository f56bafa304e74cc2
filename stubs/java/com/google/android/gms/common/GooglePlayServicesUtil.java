/*
 * Stand-in for Google Play services' GooglePlayServicesUtil, which is not served by any registry
 * here. The error dialog only tells that Google Play services are not available.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	/**
	 * Nothing can be installed or updated from here, so the request code is not used.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
