/*
 * Turns the keyboard's Done action on the password field into a click on Next, but only when text
 * has been typed.
 */
package com.zenvitor.pb.android.ui.facade;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SignEditorActionListener implements OnEditorActionListener {
	private final FacadeSignFragment owner;
	
	SignEditorActionListener(FacadeSignFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (!TextUtils.isEmpty(owner.passwordInput.getText())) {
				owner.nextButton.performClick();
			}
		}
		// Returning false leaves the action unconsumed, so the field's default Done handling still
		// runs.
		return false;
	}
}
