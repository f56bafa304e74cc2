/*
 * Rebuilds the owning controller's item strip whenever its adapter reports a data change.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.database.DataSetObserver;

class ProfileItemsObserver extends DataSetObserver {
	
	final ProfileBackgroundController owner;
	ProfileItemsObserver(ProfileBackgroundController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChanged() {
		super.onChanged();
		owner.refreshItems();
	}
}
