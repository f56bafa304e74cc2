package com.zenvitor.pb.android.help_classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.ui.activities.ActivityBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Queue of the chat server's messages ("Tag": a JSON array of texts, or of objects with a "text" and
 * a "guid"), shown one dialog at a time on the activity in front. A shown message's guid is kept
 * among the recent ones, which the next chat poll sends so the server does not give it again.
 */
class OtfMessageDialogs implements DialogInterface.OnDismissListener {
	/**
	 * Holds the Tag entries, JSON strings or objects, in arrival order.
	 */
	private final LinkedList<Object> messages = new LinkedList<Object>();
	/**
	 * True while a dialog is up, so only one is shown at a time.
	 */
	private boolean showing;

	void enqueueFromBundle(Bundle data) {
		try {
			// A missing Tag reads as an empty array.
			JSONArray tags = new JSONArray(data.getString("Tag", "[]"));
			for (int i = 0; i < tags.length(); i++) {
				messages.add(tags.get(i));
			}
		} catch (Exception e) {
			// On a bad array the error is logged; entries added before it stay queued.
			AppLogger.logException(e);
		}
		showNextDialog();
	}

	void showNextDialog() {
		Activity activity = AppHelper.getCurrentActivity();
		// A message waits in the queue until this is called again with a usable activity in front.
		if (showing || messages.isEmpty() || activity == null || ActivityBase.skipActivityClasses.contains(activity.getClass()))
			return;
		showing = true;
		Object tag = messages.poll();
		// The guid is recorded only when its message is shown, not when it is queued.
		if (tag instanceof JSONObject && ((JSONObject) tag).has("guid"))
			AppSession.getUserConfig().addRecentGuid(((JSONObject) tag).optString("guid"));
		new AlertDialog.Builder(activity)
				.setMessage(tag instanceof JSONObject ? ((JSONObject) tag).optString("text") : tag.toString())
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(this)
				.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Cleared before showNextDialog, or the next message would never open.
		showing = false;
		showNextDialog();
	}
}
