/*
 * Run after a height change, this scrolls the sign screen just far enough to show the Next
 * button's bottom, but only while the password field has focus.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

class SignDelayedScrollRunnable implements Runnable {
	private final FacadeSignFragment owner;
	
	SignDelayedScrollRunnable(FacadeSignFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.getView() != null && owner.passwordInput.hasFocus()) {
			int offset = owner.scrollView.getHeight() - (ViewHelper.getScreenRect(owner.nextButton).bottom - AppHelper.getProgramController().getResources().getDimensionPixelSize(R.dimen.status_bar_height));
			// A negative value means the button ends below the view, and its size becomes the
			// scroll position.
			if (offset < 0) {
				offset = Math.abs(offset);
				owner.scrollView.scrollTo(0, offset);
			}
		}
	}
}
