/*
 * Run after the keyboard appears, this scrolls the sign screen so the Next button is visible while
 * the password field has focus.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

class SignScrollRunnable implements Runnable {
	private final FacadeSignFragment owner;
	
	SignScrollRunnable(FacadeSignFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.getView() != null && owner.passwordInput.hasFocus()) {
			// For example, a scroll view 800 high, button bottom at 1000 and status bar 60 give
			// 800-(1000-60) = -140, so it scrolls to y 140.
			int offset = owner.scrollView.getHeight() - (ViewHelper.getScreenRect(owner.nextButton).bottom - AppHelper.getProgramController().getResources().getDimensionPixelSize(R.dimen.status_bar_height));
			if (offset < 0) {
				offset = Math.abs(offset);
				owner.scrollView.scrollTo(0, offset);
			}
		}
	}
}
