/*
 * Runnable that sets the view held by a HideAnimationListener back to full opacity.
 */
package com.zenvitor.pb.android.ui.controllers;

class HideAlphaResetTask implements Runnable {
	final HideAnimationListener owner;

	HideAlphaResetTask(HideAnimationListener ownwer) {
		this.owner = ownwer;
	}

	@Override
	public void run() {
		owner.view.setAlpha(1f);
	}
}
