/*
 * After a service ping, hides ActivityContent's progress whatever the outcome and opens the
 * profile only when the ping succeeded; bestService is not used.
 */
package com.zenvitor.pb.android.ui.activities;

import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.pb.android.help_classes.PingCallback;

class ServicePingCallback implements PingCallback {
	final ActivityContent content;

	ServicePingCallback(ActivityContent c) {
		content = c;
	}
	
	@Override
	public void onPingResult(boolean success, ServiceEntry bestService) {
		content.showProgress(false);
		
		if (success) 
			content.openProfile();
	}
}
