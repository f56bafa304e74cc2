/*
 * Resets the owner's show timestamp on dismiss, so getElapsedTime reports 0 until the dialog is
 * shown again.
 */
package com.zenvitor.pb.android.ui.custom;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final private FullScreenProgressDialog owner;

	DialogDismissListener(FullScreenProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.shownAt = 0;
	}

}
