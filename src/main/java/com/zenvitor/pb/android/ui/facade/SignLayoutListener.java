/*
 * Forwards every global layout pass to adjustLayout, which unregisters this listener once the
 * panel is measured.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class SignLayoutListener implements OnGlobalLayoutListener {
	private final FacadeSignFragment owner;
	SignLayoutListener(FacadeSignFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onGlobalLayout() {
		owner.adjustLayout();
	}
}
