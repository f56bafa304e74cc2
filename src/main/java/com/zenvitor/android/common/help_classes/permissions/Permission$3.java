package com.zenvitor.android.common.help_classes.permissions;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Button of the blocked dialog that sends the user to the app settings page.
 */
class Permission$3 implements android.content.DialogInterface.OnClickListener {

	Activity activity;
	Permission permission;
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		permission.openAppSettings(activity);
	}
}
