/*
 * Stand-in for the Flurry analytics SDK (obfuscated, not served by any registry here). It sends
 * nothing anywhere: the events it is given go to the device log when logging is on.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static boolean logEnabled;

	private FlurryAgent() {
	}

	/** Turns the SDK's own logging on or off. */
	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	/** Whether uncaught exceptions are captured; nothing is captured here. */
	public static void setCaptureUncaughtExceptions(boolean capture) {
	}

	/** The version name reported with each session. */
	public static void setVersionName(String version) {
	}

	/** Initialises the SDK with an API key. */
	public static void init(Context context, String key) {
	}

	/** Starts a session. */
	public static void onStartSession(Context context, String key) {
	}

	/** Ends a session. */
	public static void onEndSession(Context context) {
	}

	/** Counts a page view. */
	public static void onPageView() {
		log("page view", null);
	}

	/** Logs an event. */
	public static void logEvent(String event) {
		log(event, null);
	}

	/** Logs an event with parameters. */
	public static void logEvent(String event, Map<String, String> params) {
		log(event, params);
	}

	/** The user id reported with the events; nothing is sent here. */
	public static void setUserId(String id) {
	}

	private static void log(String event, Map<String, String> params) {
		if (logEnabled)
			Log.d("FlurryAgent", event + (params == null ? "" : " " + params));
	}
}
