/*
 * Posted through the splash's handler to call navigateToContent once the minimum display time has
 * passed.
 */
package com.zenvitor.pb.android.ui.activities;

class SplashNavigateRunnable implements Runnable {

	final ActivitySplash splash;

	SplashNavigateRunnable(ActivitySplash act) {
		splash = act;
	}
	
	@Override
	public void run() {
		splash.navigateToContent();
	}
	
}
