/*
 * Splash screen that shows the app name and fades in a bottom panel about a second after resuming.
 * Each resume loads the app session; SplashLoadCallback then loads the server registry, and
 * SplashServerListCallback opens ActivityContent once at least 2000 ms have passed since
 * startTime. A delayed navigation that is still pending is cancelled in onPause.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppNameHelper;
import com.zenvitor.pb.android.help_classes.NetworkHelper;

public class ActivitySplash extends ActivityBase {
	/**
	 * Zero means unset; it is recorded on the first resume only, so the minimum display time
	 * counts from the first appearance.
	 */
	long startTime;
	final Handler handler = new Handler();
	/**
	 * Posted through handler by SplashServerListCallback and removed again in onPause.
	 */
	final Runnable finishRunnable = new SplashNavigateRunnable(this);

	View bottomPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		((TextView) findViewById(R.id.txtName)).setText(AppNameHelper.getAppName());

		bottomPanel = findViewById(R.id.bottomPanel);
		// Kept invisible until BottomPanelFadeRunnable fades it in.
		bottomPanel.setVisibility(View.INVISIBLE);
	}

	private void initSession() {
		NetworkHelper.setServiceCallback(null);
		AppSession.getAppCore().load(new SplashLoadCallback(this));
	}

	final void navigateToContent() {
		// Navigation happens only when the program controller has an activity; otherwise the
		// splash stays on screen.
		if (AppHelper.getProgramController().getActivity() != null) {
			startActivity(new Intent(ActivitySplash.this, ActivityContent.class));
			// The values -1, -1 are passed as the enter and exit animation resources.
			overridePendingTransition(-1, -1);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (startTime == 0L)
			startTime = System.currentTimeMillis();

		// The session loads again on every resume, so the navigation chain is restarted after a
		// pause cancels it.
		initSession();
		if (bottomPanel.getVisibility() != View.VISIBLE)
			bottomPanel.postDelayed(new BottomPanelFadeRunnable(this), 1000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This cancels only a navigation that has been posted but has not run yet.
		handler.removeCallbacks(finishRunnable);
	}
}
