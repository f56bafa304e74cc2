/*
 * Lets Back close the profile preview while its progress dialog is showing, but only once the
 * progress's elapsed time has reached 3000. Before that, the key is not consumed and the method
 * returns false.
 */
package com.zenvitor.pb.android.ui.activities;

import android.view.KeyEvent;

import com.zenvitor.android.common.ui.dialogs.DialogExtended;

class PreviewKeyDownListener implements DialogExtended.IOnKeyDownListener {

	final ActivityPreviewProfile activity;
	
	PreviewKeyDownListener(ActivityPreviewProfile act) {
		activity = act;
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.progress.getElapsedTime() >= 3000) {
				activity.finish();
				result = true;
			}
		}
		return result;
	}
	
}
