/*
 * Init callback for a MembersArray that passes the fields to applyParams of the item it was built
 * with, so that item fills its own slots.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.entities.MembersArray;

class MembersInitAction implements MembersArray.IActionInit<ItemField> {
	MembersInitAction(AbstractParamsItem item) {
		this.item = item;
	}
	
	private final AbstractParamsItem item;

	@Override
	public void init(MembersArray<ItemField>.Fields fields) {
		item.applyParams(fields);		
	}
}
