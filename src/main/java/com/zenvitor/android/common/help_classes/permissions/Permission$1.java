package com.zenvitor.android.common.help_classes.permissions;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Positive button of the rationale dialog: marks the dialog as answered, then sends the system
 * request.
 */
class Permission$1 implements android.content.DialogInterface.OnClickListener {
	Activity activity;
	IPermissionListener listener;
	Permission permission;
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// A non-null result tells the dismiss handler the user went on rather than backing out.
		permission.dialog.setResult(true);
		permission.request(activity, listener);
	}
}
