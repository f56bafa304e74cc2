/*
 * Base for one runtime permission: subclasses supply its EPermission, manifest name and texts,
 * while this class sends the system request, shows toasts, opens the app's details screen in
 * settings and passes the result to listeners. Listeners are collected by request and by the
 * dismiss handlers, and notifyListeners hands each stored listener one result and then forgets
 * them all. The nested listener classes work on the shared dialog field: a positive click on the
 * rationale sets the dialog result and sends the request, while closing the rationale with no
 * result, or closing the blocked dialog, reports a denial.
 */
package com.zenvitor.android.common.help_classes.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

public abstract class Permission {
	/**
	 * Callbacks waiting for the current result; addListener keeps each one at most once.
	 */
	private final List<IPermissionListener> listeners = new ArrayList<IPermissionListener>();
	/**
	 * Dialog currently shown for this permission; the rationale listeners read its result and both
	 * dismiss listeners reset it to null.
	 */
	DialogContainer dialog;

	/**
	 * Activity.requestPermissions exists from API 23. The listener is added before the request so
	 * it is already registered when any result is delivered.
	 */
	@TargetApi(23)
	void request(Activity activity, IPermissionListener listener) {
		addListener(listener);
		activity.requestPermissions(new String[]{getManifestName()}, getPermission().requestCode);
	}

	void showToast(String message) {
		// Takes the context from ContextHelper, so no activity is needed to show the toast.
		Context context = ContextHelper.getContext();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	boolean openAppSettings(Activity activity) {
		boolean success = false;
		// The package: URI selects this app's details page in system settings.
		Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + My.Application.getAppPackageName()));
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// setFlags replaces any earlier flags with NEW_TASK; NO_HISTORY and EXCLUDE_FROM_RECENTS
		// are then added to keep the settings screen out of history and recents.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		// The screen is started only when IntentHelper.canHandle accepts the intent; otherwise the
		// method returns false and nothing opens.
		if (IntentHelper.canHandle(activity, i)) {
			activity.startActivity(i);
			activity.overridePendingTransition(-1, -1);
			success = true;
		}
		return success;
	}

	void addListener(IPermissionListener listener) {
		// Duplicates are judged by equals, so a repeated request with the same listener still
		// notifies it once.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	void notifyListeners(boolean success, boolean denied) {
		// Copies, then clears, before calling out, so a listener that calls request or addListener
		// from its callback is kept for the next result instead of being notified in this loop or
		// changing the list while it is iterated.
		List<IPermissionListener> listenersToNotify = new ArrayList<IPermissionListener>(listeners);
		listeners.clear();
		for (IPermissionListener listener : listenersToNotify) {
			// addListener does not reject null, so null entries are skipped here.
			if (listener != null)
				listener.onPermissionResult(getPermission(), success, denied);
		}
	}

	protected abstract EPermission getPermission();

	protected abstract String getText(EPermissionTexts text);

	/**
	 * Permission string passed to requestPermissions as the single array element.
	 */
	protected abstract String getManifestName();

	/**
	 * Positive button of the rationale dialog; setting the result to true first stops the dismiss
	 * that follows from reporting a denial.
	 */
	static class RationaleClickListener implements android.content.DialogInterface.OnClickListener {
		Activity activity;
		IPermissionListener listener;
		Permission permission;
		@Override
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			permission.dialog.setResult(true);
			permission.request(activity, listener);
		}
	}

	static class RationaleDismissListener implements android.content.DialogInterface.OnDismissListener {
		IPermissionListener listener;
		Permission permission;
		@Override
		public void onDismiss(DialogInterface paramDialogInterface) {
			// A null result means the rationale closed without the positive button, so a toast is
			// shown and listeners get granted false, denied true.
			if (permission.dialog.getResult() == null) {
				permission.showToast(permission.getText(EPermissionTexts.TOAST_DENIED));
				// Adds the listener again in case the list was already emptied; addListener skips
				// it if it is still present.
				permission.addListener(listener);
				permission.notifyListeners(false, true);
			}

			// Cleared on every dismiss, whatever the result.
			permission.dialog = null;
		}
	}

	/**
	 * Button on the blocked dialog that opens the app details settings; the success value returned
	 * by openAppSettings is not used.
	 */
	static class OpenSettingsClickListener implements android.content.DialogInterface.OnClickListener {

		Activity activity;
		Permission permission;
		@Override
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			permission.openAppSettings(activity);
		}
	}

	/**
	 * Reports a denial on every close of the blocked dialog, including after the settings button,
	 * because no result is checked here.
	 */
	static class BlockedDismissListener implements android.content.DialogInterface.OnDismissListener {
		IPermissionListener listener;
		Permission permission;
		@Override
		public void onDismiss(DialogInterface paramDialogInterface) {
			permission.showToast(permission.getText(EPermissionTexts.TOAST_DENIED));
			permission.addListener(listener);
			permission.notifyListeners(false, true);
			permission.dialog = null;
		}
	}
}
