/*
 * Click handler that passes its profile image holder to the owning adapter's listener.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.view.View;

class ProfileImageClickListener implements View.OnClickListener {

	final ProfileImageHolder holder;

	ProfileImageClickListener(ProfileImageHolder holder){
		this.holder = holder;
	}
		
	@Override
	public void onClick(View v) {
		holder.adapter.notifyListener(holder);
	}
}
