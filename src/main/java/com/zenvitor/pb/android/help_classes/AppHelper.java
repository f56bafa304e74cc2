package com.zenvitor.pb.android.help_classes;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenvitor.android.common.help_classes.ContextHelper;
import com.zenvitor.pb.android.application.ProgramController;

import java.util.List;

/**
 * The app's context holder: the common ContextHelper, seen as the ProgramController, plus the
 * companion chat app that the menu, the review screen and the chat state refer to.
 */
public class AppHelper extends ContextHelper {
	/** Package of the companion chat app; the first commit does not name it. */
	static final String COMPANION_PACKAGE = "com.zenvitor.android.chat";

	/**
	 * The shared context must be the ProgramController, or this cast throws ClassCastException.
	 */
	public static ProgramController getProgramController() {
		return (ProgramController) getContext();
	}

	public static Activity getCurrentActivity() {
		return getProgramController().getActivity();
	}

	/**
	 * Restricted where no app store can open the companion app's page, so the app offers it only
	 * when the user could install it.
	 */
	public static boolean isRestrictedMode() {
		return getContext().getPackageManager().resolveActivity(getStoreIntent(), 0) == null;
	}

	/**
	 * Only NameNotFoundException means not installed; any package the manager knows counts.
	 */
	public static boolean isInstalled() {
		try {
			getContext().getPackageManager().getPackageInfo(COMPANION_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isRunning() {
		ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
		// This may be null, which counts as not running.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null)
			for (ActivityManager.RunningAppProcessInfo process : processes)
				if (COMPANION_PACKAGE.equals(process.processName))
					return true;
		return false;
	}

	/**
	 * Opens the companion app when it is installed, otherwise its store page.
	 */
	public static void launch() {
		// Null when the companion is not installed or has no launchable activity, so its store
		// page opens instead.
		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(COMPANION_PACKAGE);
		if (intent == null)
			intent = getStoreIntent();
		// Needed because the context need not be an activity, and starting from a non-activity
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Throws ActivityNotFoundException when nothing handles the market link; isRestrictedMode
		// tells that case apart beforehand.
		getContext().startActivity(intent);
	}

	private static Intent getStoreIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + COMPANION_PACKAGE));
	}
}
