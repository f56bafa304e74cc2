/*
 * Shows the eye button and revalidates silently while the password has focus, then hides the
 * button and validates with toasts when focus leaves.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class CreatePasswordFocusListener implements OnFocusChangeListener {
	private final FacadeCreateFragment owner;
	
	CreatePasswordFocusListener(FacadeCreateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.eyeButton.setVisibility(View.VISIBLE);
			owner.validatePassword(false);
			// Marks the field as touched, so an empty password from now on paints the invalid
			// skin.
			owner.passwordInput.setTag(true);
		}else{
			owner.eyeButton.setVisibility(View.GONE);
			owner.validatePassword(true);
		}
	}

}
