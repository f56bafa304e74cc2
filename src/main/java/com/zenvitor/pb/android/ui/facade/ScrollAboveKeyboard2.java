/*
 * Moves the root scroll view to an absolute offset, the distance by which the next button's bottom
 * minus the status bar height exceeds the view's height, only while the view exists and the email
 * field is focused.
 */
package com.zenvitor.pb.android.ui.facade;

import android.graphics.Rect;

import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

class ScrollAboveKeyboard2 implements Runnable {
	final SignCreateFragment owner;
	
	ScrollAboveKeyboard2(SignCreateFragment owner)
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
		// Example: height 800, button bottom 900 and status bar 60 give gap -40 and a scroll to y
		// 40, while a gap of 0 or more causes no scroll.
		int gap = windowHeight - (action.bottom - statusBar);
		if (gap < 0){							
			int scroll = Math.abs(gap);
			owner.rootScroll.scrollTo(0, scroll);				
		}
	}			
}
