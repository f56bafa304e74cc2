/*
 * Wraps the Flurry agent behind one eagerly created singleton: the constructor picks an API key
 * and initializes Flurry, init and onActivityStop open and close sessions through it, and the
 * static log methods send events directly or via the shared SessionTracker. Starting a session
 * also flushes the entries in pendingEvents while holding a lock on the singleton. Loading the
 * class builds the instance, so AppHelper.getContext() must already return a context by then.
 */
package com.zenvitor.pb.android.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.zenvitor.android.common.help_classes.IntentHelper;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguage;
import com.zenvitor.pb.android.help_classes.LabeledParams;
import com.zenvitor.pb.android.help_classes.SessionReason;
import com.zenvitor.pb.android.help_classes.SessionTracker;
import com.zenvitor.pb.android.intents.SysmodEnabledIntent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Analytics {
	/**
	 * Created when the class loads; every static method works through it.
	 */
	private final static Analytics instance = new Analytics();
	/**
	 * Drained by flushPendingEvents, which logs each entry and then clears the list.
	 */
	private List<LabeledParams> pendingEvents = new ArrayList<LabeledParams>();
	
	SessionTracker sessionTracker = new SessionTracker();
	private final String apiKey;
	
	public Analytics() {
		// One of two key strings is chosen by whether some component can handle the
		// SysmodEnabledIntent; the same key is reused in startSession.
		apiKey = isIntentAvailable(AppHelper.getContext()) ? "FLURRY_API_KEY_1" : "FLURRY_API_KEY_2";
		
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setCaptureUncaughtExceptions(true);
		FlurryAgent.setVersionName(AppLanguage.current.toString());
		FlurryAgent.init(AppHelper.getContext(), apiKey);
	}
	
	public static void init(Context context) {
		instance.startSession(context);
	}
	
	private void startSession(Context context) {
		FlurryAgent.onStartSession(context, apiKey);
		// Order matters: Flurry's session is opened before the tracker check and before the
		// pending entries are logged, so they land in the new session.
		sessionTracker.checkSession();
		flushPendingEvents();
	}
	
	private static boolean isIntentAvailable(Context context) {
		return IntentHelper.canHandle(context, new SysmodEnabledIntent(context).toIntent());
	}
	
	public static void logPageView() {
		FlurryAgent.onPageView();
	}
	
	private void flushPendingEvents() {
		// Locks the singleton, the only instance, so two flushes cannot both log the same entry,
		// since the list is cleared inside the lock.
		synchronized (instance) {
			if (pendingEvents.size() > 0) {
				for(LabeledParams labeledParams : pendingEvents) {
					Map<String, String> par = labeledParams.getParams();
					// A label without params is logged with the one-argument overload.
					if (par == null) {
						FlurryAgent.logEvent(labeledParams.getLabel());
					} else {
						FlurryAgent.logEvent(labeledParams.getLabel(), par);
					}
				}
				
				pendingEvents.clear();
			}
		}
	}
	public static void onActivityStop(final Context ctx) {
		instance.endSession(ctx);
	}
	
	public void endSession(Context ctx) {
		sessionTracker.markPaused();
		FlurryAgent.onEndSession(ctx);
	}
	
	public static void logEvent(SessionReason event) {
		// Only records the reason on the tracker; nothing reaches Flurry here.
		instance.sessionTracker.setReason(event);
	}
	
	public static void logException(String message, Throwable throwable) {
	    try {
	        Map<String, String> data = new HashMap<String, String>();
	        data.put("Message", message);
	        // A null throwable makes stackTraceToString throw, which the catch below swallows, so
	        // no event is sent.
	        data.put("Cause", stackTraceToString(throwable));
	        FlurryAgent.logEvent("Exception", data);
	    } catch (Exception ignore) {}   // ignore possible exceptions to avoid crashes
	}
	
	public static void logEventWithParams(final String event, final Map<String, String> params) {
		FlurryAgent.logEvent(event, params);
	}
	
	private static String stackTraceToString(Throwable throwable) {
	    StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);
	    throwable.printStackTrace(pw);
	    return sw.toString();
	}
}
