package com.zenvitor.pb.android.help_classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.ui.activities.ActivityBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Queue of the chat server's messages ("Tag": a JSON array of texts, or of objects with a "text"),
 * shown one dialog at a time on the activity in front.
 */
class OtfMessageDialogs implements DialogInterface.OnDismissListener {
	private final LinkedList<String> messages = new LinkedList<String>();
	private boolean showing;

	void enqueueFromBundle(Bundle data) {
		try {
			JSONArray tags = new JSONArray(data.getString("Tag", "[]"));
			for (int i = 0; i < tags.length(); i++) {
				Object tag = tags.get(i);
				messages.add(tag instanceof JSONObject ? ((JSONObject) tag).optString("text") : tag.toString());
			}
		} catch (Exception e) {
			AppLogger.logThrowable2(e);
		}
		showNextDialog();
	}

	void showNextDialog() {
		Activity activity = AppHelper.getCurrentActivity();
		if (showing || messages.isEmpty() || activity == null || ActivityBase.skipActivityClasses.contains(activity.getClass()))
			return;
		showing = true;
		new AlertDialog.Builder(activity)
				.setMessage(messages.poll())
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(this)
				.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		showing = false;
		showNextDialog();
	}
}
