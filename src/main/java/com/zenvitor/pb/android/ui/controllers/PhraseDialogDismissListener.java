/*
 * When the dialog closes, drops the item's dialog reference and clears its click lock, so taps
 * work again and a later dialog can open.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.DialogInterface;

class PhraseDialogDismissListener implements DialogInterface.OnDismissListener {
	final PhraseListItemView item;
	PhraseDialogDismissListener(PhraseListItemView item) {
		this.item = item;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		item.dialog = null;
		item.clickLocked = false;
	}
}
