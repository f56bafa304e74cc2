/*
 * Dialog button handler that logs out through AppSession and then restarts ActivityContent on its
 * settings screen; it ignores which button was pressed.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.DialogInterface;

import com.zenvitor.pb.android.authorize.AppSession;

class LogoutClickListener implements DialogInterface.OnClickListener {
	final ActivityContent content;
	
	LogoutClickListener(ActivityContent act) {
		content = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppSession.logout();
		content.restartInSettings();
	}
	
}
