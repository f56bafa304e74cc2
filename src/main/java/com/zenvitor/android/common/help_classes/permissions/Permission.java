package com.zenvitor.android.common.help_classes.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.zenvitor.android.common.help_classes.ContextHelper;
import com.zenvitor.android.common.help_classes.IntentHelper;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * One runtime permission with its own listener queue and at most one open dialog at a time.
 */
public abstract class Permission {
	private final List<IPermissionListener> listeners = new ArrayList<IPermissionListener>();
	DialogContainer dialog;

	@TargetApi(23)
	void request(Activity fragment, IPermissionListener listener) {
		// Register before requesting so the listener is queued when the result arrives; duplicates
		// are ignored.
		addListener(listener);
		// Asks for a single manifest permission, tagged with this permission's request code.
		fragment.requestPermissions(new String[]{getManifestName()}, getPermission().requestCode);
	}

	void showToast(String message) {
		Context context = ContextHelper.getContext();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens this app's system settings page; returns false without doing anything when no activity
	 * can handle the intent.
	 */
	boolean openAppSettings(Activity fragment) {
		boolean success = false;
		Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + My.Application.getAppPackageName()));
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK plus NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the
		// back stack and the recents list.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		if (IntentHelper.isIntentAvailable(fragment, i)) {
			fragment.startActivity(i);
			// Passing -1 for both animations means no resource is used, so the usual transition is
			// not played.
			fragment.overridePendingTransition(-1, -1);
			success = true;
		}
		return success;
	}

	void addListener(IPermissionListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * Each listener is told once: the queue is copied and cleared before callbacks run, so a
	 * listener that re-registers waits for the next result.
	 */
	void notifyListeners(boolean success, boolean denied) {
		List<IPermissionListener> listenersToNotify = new ArrayList<IPermissionListener>(listeners);
		listeners.clear();
		for (IPermissionListener listener : listenersToNotify) {
			if (listener != null)
				listener.onPermissionResult(getPermission(), success, denied);
		}
	}

	protected abstract EPermission getPermission();

	protected abstract String getText(EPermissionTexts text);

	protected abstract String getManifestName();
}
