package com.zenvitor.pb.android.data.local.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvitor.pb.android.data.store.BuildParams;
import com.zenvitor.pb.android.data.store.IBDataStore;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.logging.AppLogger;

/**
 * The app's local store, one private preferences file. It is opened on first use and released
 * when the foreground activity pauses; the saved data stays in the file.
 */
public class LocalDataStore implements IBDataStore {
	private static final String storeName = "LocalDataStore";
	private static final String keyParams = "buildParams";
	private static LocalDataStore store;
	private final SharedPreferences prefs;

	private LocalDataStore(Context context) {
		// The same named file on every open, so data saved before a release is read again.
		prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
	}

	/**
	 * Opens the store if it is not open yet.
	 */
	public static synchronized IBDataStore getStore() {
		// Synchronized, so two threads never open two stores at once.
		if (store == null)
			store = new LocalDataStore(AppHelper.getContext());
		return store;
	}

	/**
	 * True between the first getStore and the next release.
	 */
	public static synchronized boolean isActive() {
		return store != null;
	}

	public static synchronized void release() {
		// Drops only the reference; edits already applied still reach the file.
		store = null;
	}

	@Override
	public BuildParams getParams() {
		// A missing key gives null, and null or "" gives new empty params.
		String json = prefs.getString(keyParams, null);
		if (!TextUtils.isEmpty(json)) {
			try {
				return new BuildParams(json);
			} catch (Exception e) {
				// Unreadable parameters are dropped and empty ones returned.
				AppLogger.logException(e);
			}
		}
		return new BuildParams();
	}

	@Override
	public void saveParams(BuildParams params) {
		SharedPreferences.Editor editor = prefs.edit();
		// Null removes the saved params, so getParams then returns empty ones.
		if (params == null)
			editor.remove(keyParams);
		else
			editor.putString(keyParams, params.toString());
		// apply writes to the file in the background; a getParams right after already sees the
		// change.
		editor.apply();
	}

	@Override
	public void removeEntry(String key) {
		prefs.edit().remove(key).apply();
	}
}
