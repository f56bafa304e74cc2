/*
 * On dismiss, releases and clears the owner's locationDialog if there is one, then clears the
 * dialog container and the showing flag in every case.
 */
package com.zenvitor.pb.android.ui.facade;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener
{
	final SignCreateFragment owner;
	
	DialogDismissListener(SignCreateFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (owner.locationDialog != null) {
			owner.locationDialog.release();
			owner.locationDialog = null;
		}
		owner.dialogContainer = null;
		owner.dialogShowing = false;
	}
}
