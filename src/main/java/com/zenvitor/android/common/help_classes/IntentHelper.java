package com.zenvitor.android.common.help_classes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentHelper {

	/**
	 * True when at least one installed activity can be started with the intent.
	 */
	public static boolean canHandle(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which
		// startActivity requires.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
