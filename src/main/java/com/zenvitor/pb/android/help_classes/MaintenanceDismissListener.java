/*
 * Clears the shared MaintenanceDialog field on dismissal so that a later maintenance response can
 * build a new dialog.
 */
package com.zenvitor.pb.android.help_classes;

import android.content.DialogInterface;

final class MaintenanceDismissListener implements DialogInterface.OnDismissListener {
	public void onDismiss(DialogInterface dialog) {
		MaintenanceDialog.dialog = null;
	}
}
