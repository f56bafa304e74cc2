package com.zenvitor.pb.android.ui.activities;

import android.app.Activity;
import android.preference.PreferenceActivity;

import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;

/**
 * Base of the preference screens. Like ActivityBase, it applies the app language on resume and is
 * the program controller's current activity while it is in front.
 */
public class ActivityPreferenceBase extends PreferenceActivity {
	@Override
	protected void onResume() {
		super.onResume();
		// The app language is restored before the controller sees this activity.
		AppLanguageHelper.restoreLanguage();
		AppHelper.getProgramController().setActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The current activity is cleared while this screen is paused. The cast picks the Activity
		// overload of setActivity for null.
		AppHelper.getProgramController().setActivity((Activity) null);
	}
}
