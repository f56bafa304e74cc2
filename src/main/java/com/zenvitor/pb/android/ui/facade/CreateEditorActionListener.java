/*
 * Handles the keyboard's Next action on the create screen's password field: it validates the
 * password with toasts and, if that passes, calls submit, which checks the whole form.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class CreateEditorActionListener implements OnEditorActionListener {
	private final FacadeCreateFragment owner;
	
	CreateEditorActionListener(FacadeCreateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean success = false;
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			if (owner.validatePassword(true)) {
				owner.submit();
			}
            // Next is reported as handled even when validation fails, so the field's default Next
            // handling does not run.
            success = true;
		}
		return success;
	}
}
