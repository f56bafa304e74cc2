package com.zenvitor.android.common.help_classes.permissions;

import android.content.DialogInterface;

/**
 * Dismiss handler of the rationale dialog; a null result means the dialog closed without the
 * positive button.
 */
class Permission$2 implements android.content.DialogInterface.OnDismissListener {
	IPermissionListener listener;
	Permission permission;
	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
		if (permission.dialog.getResult() == null) {
			permission.showToast(permission.getText(EPermissionTexts.TOAST_DENIED));
			// The listener is added again because it may not be queued yet; notifyListeners then
			// clears it.
			permission.addListener(listener);
			permission.notifyListeners(false, true);
		}

		// Always released so a later request can open a new dialog.
		permission.dialog = null;
	}
}
