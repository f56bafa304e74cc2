/*
 * When the vocab dialog is dismissed, this drops the controller's dialog reference so
 * showVocabDialog can open a new one, and clears the busy flag.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final PhraseViewController controller;
	
	DialogDismissListener(final PhraseViewController _controller) {
		controller = _controller;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		controller.vocabDialog = null;
		controller.busy = false;
	}
}
