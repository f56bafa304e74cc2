/*
 * Dialog button handler that only cancels the dialog it was clicked in; MaintenanceMessage uses it
 * for its OK button.
 */
package com.zenvitor.pb.android.media2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final MaintenanceMessage owner;

	CancelClickListener(MaintenanceMessage maintenanceMessage) {
		owner = maintenanceMessage;
	}

	public void onClick(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}
}
