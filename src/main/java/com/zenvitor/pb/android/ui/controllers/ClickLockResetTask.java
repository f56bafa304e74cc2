/*
 * Runnable that clears a list item's click lock, posted with a short delay.
 */
package com.zenvitor.pb.android.ui.controllers;

class ClickLockResetTask implements Runnable {
	final PhraseListItemView item;
	ClickLockResetTask(PhraseListItemView item) {
		this.item = item;
	}
	
	@Override
	public void run() {
		item.clickLocked = false;
	}
}
