/*
 * Dismisses the owner's dialog and clears the reference, so the next setVisible(true) builds a new
 * one; any exception is logged.
 */
package com.zenvitor.pb.android.ui.custom;

import com.zenvitor.pb.android.logging.AppLogger;

class DismissDialogRunnable implements Runnable {

	final private FullScreenProgressDialog owner;

	DismissDialogRunnable(FullScreenProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			if (owner.dialog != null) {
				owner.dialog.dismiss();
				owner.dialog = null;
			}
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

}
