/*
 * Clears ActivityFacadeNew's dialog field when that dialog is cancelled, for example by Back.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final ActivityFacadeNew facade;

	CancelListener(ActivityFacadeNew f){
		facade = f;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		facade.dialog = null;;
	}
	
}
