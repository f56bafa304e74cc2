/*
 * Last step of splash start-up: after the server list loads successfully, it navigates to content,
 * waiting until at least 2000 ms have passed since the splash's startTime.
 */
package com.zenvitor.pb.android.ui.activities;

import com.zenvitor.pb.android.help_classes.languages.ServerListProvider;

class SplashServerListCallback extends ServerListProvider {
	final SplashLoadCallback loadCallback;

	SplashServerListCallback(SplashLoadCallback c) {
		loadCallback = c;
	}
	
	@Override
	public void onReady(boolean success) {
		if (success) {
			// Example: with dt = 500 the navigation is posted 1500 ms later; with dt = 2500 it
			// happens at once.
			long dt = System.currentTimeMillis() - loadCallback.splash.startTime;
			if (dt < 2000L) {
				loadCallback.splash.handler.postDelayed(loadCallback.splash.finishRunnable, 2000L - dt);
			} else {
				loadCallback.splash.navigateToContent();
			}
		}
	}
}
