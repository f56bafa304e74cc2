package com.zenvitor.android.common.help_classes.permissions;

import android.content.DialogInterface;

/**
 * Dismiss handler of the blocked dialog: reports a denial every time, whichever way it closed.
 */
class Permission$4 implements android.content.DialogInterface.OnDismissListener {
	IPermissionListener listener;
	Permission permission;
	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
		permission.showToast(permission.getText(EPermissionTexts.TOAST_DENIED));
		// Queue the caller so the denial reaches it, then drop the dialog.
		permission.addListener(listener);
		permission.notifyListeners(false, true);
		permission.dialog = null;
	}
}
