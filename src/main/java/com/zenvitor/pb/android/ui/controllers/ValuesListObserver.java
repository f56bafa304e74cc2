/*
 * Rebuilds the owning row's value views whenever its adapter reports a data change.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.database.DataSetObserver;

class ValuesListObserver extends DataSetObserver {
	
	final ValuesListItemController owner;
	ValuesListObserver(ValuesListItemController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChanged() {
		super.onChanged();
		owner.refreshValues();
	}
}
