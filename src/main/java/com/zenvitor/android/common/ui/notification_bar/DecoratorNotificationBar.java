/*
 * Colors an activity's status bar, either with the orange color resource or with a color the
 * caller gives. It only acts on API 21 and up, and does nothing on older devices.
 */
package com.zenvitor.android.common.ui.notification_bar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.zenvitor.android.common.R;

public class DecoratorNotificationBar {
	public static void applyDefaultStatusBar(Activity activity, Window window) {
		// Only the default path checks for null; applyStatusBarColor expects non-null arguments.
		if(activity != null && window != null)
			applyStatusBarColor(activity, window, activity.getResources().getColor(R.color.orange));
	}

	public static void applyStatusBarColor(Activity activity, Window window, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				// The window draws the status bar color only when it draws the system bar
				// backgrounds, so the flag is set before the color. Any exception in this block is
				// swallowed.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(color);
				if(activity.getActionBar() != null)
					activity.getActionBar().setElevation(0);
			}catch(Exception ex) {}
		}
	}
}
