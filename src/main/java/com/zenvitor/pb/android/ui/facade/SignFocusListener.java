/*
 * Shows the password eye toggle only while the sign screen's password field has focus.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class SignFocusListener implements OnFocusChangeListener {
	private final FacadeSignFragment owner;
	
	SignFocusListener(FacadeSignFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.eyeButton.setVisibility(View.VISIBLE);
		}
		else {
			owner.eyeButton.setVisibility(View.GONE);
		}
	}
}
