/*
 * Stand-in for the Crashlytics kit, which is not served by any registry here. Reported
 * exceptions go to the device log instead of a crash-reporting service.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
	public static void logException(Throwable throwable) {
		Log.w("Crashlytics", "reported", throwable);
	}
}
