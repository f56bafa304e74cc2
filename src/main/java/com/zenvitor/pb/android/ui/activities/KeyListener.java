/*
 * Handles Back on ActivityFacadeNew's dialog: it resets the user config through AppSession and
 * cancels the dialog, which also runs any registered cancel listener. Other keys return false and
 * are handled normally.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zenvitor.pb.android.authorize.AppSession;

class KeyListener implements DialogInterface.OnKeyListener {
	final ActivityFacadeNew facade;

	KeyListener(ActivityFacadeNew f){
		facade = f;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppSession.resetUserConfig();
			dialog.cancel();
			return true;
		}
		
		return false;
	}
	
}
