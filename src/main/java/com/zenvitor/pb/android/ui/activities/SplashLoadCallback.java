/*
 * Second step of splash start-up: after a successful session load it loads the server registry
 * with SplashServerListCallback; after a failed load nothing follows and the splash stays.
 */
package com.zenvitor.pb.android.ui.activities;

import com.zenvitor.pb.android.content.LoadCallback;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;

class SplashLoadCallback implements LoadCallback {
	final ActivitySplash splash;
	
	SplashLoadCallback(ActivitySplash act) {
		splash = act;
	}
	
	@Override
	public void onLoadComplete(boolean success) {
		if (success) 
			ServerRegistry.load(new SplashServerListCallback(this));
	}
}
