/*
 * Connects a record's popup menu to its controller: choosing item 0 reports the track to the
 * select listener, and dismissal clears the controller's popup reference so a new menu can open.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.ui.popup_menu.ContextMenuPopup.IContextMenuListener;

class UserRecordMenuListener implements IContextMenuListener {

	final UserRecordController owner;

	UserRecordMenuListener(UserRecordController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int itemId) {
		if (itemId == 0 && owner.selectListener != null)
			owner.selectListener.onRecordSelected(owner.audio);
	}

	@Override
	public void onDismissed() {
		owner.contextMenu = null;
	}
}
