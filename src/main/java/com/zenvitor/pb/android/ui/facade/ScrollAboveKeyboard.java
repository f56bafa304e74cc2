/*
 * Scrolls the root scroll view to an absolute offset equal to how far the next button's bottom,
 * less the status bar height, lies below the view's height, but only while the view exists and the
 * email field has focus.
 */
package com.zenvitor.pb.android.ui.facade;

import android.graphics.Rect;

import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

class ScrollAboveKeyboard implements Runnable{
	final SignCreateFragment owner;
	
	ScrollAboveKeyboard(SignCreateFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (!(owner.getView() != null && owner.emailEditText.hasFocus()))
			return;

		Rect action = ViewHelper.getScreenRect(owner.nextButton);
		int windowHeight = owner.rootScroll.getHeight();
		int statusBar = AppHelper.getProgramController().getResources().getDimensionPixelSize(R.dimen.status_bar_height);
		// Example: height 1000, button bottom 1080 on screen and status bar 40 give gap -40, so
		// the view scrolls to y 40; a gap of zero or more leaves it as it is.
		int gap = windowHeight - (action.bottom - statusBar);
		if (gap < 0){						
			int scroll = Math.abs(gap);
			owner.rootScroll.scrollTo(0, scroll);				
		}
	}
	
}
