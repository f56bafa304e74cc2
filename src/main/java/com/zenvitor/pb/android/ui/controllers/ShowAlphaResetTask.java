/*
 * Runnable that sets the view held by a ShowAnimationListener back to full opacity.
 */
package com.zenvitor.pb.android.ui.controllers;

class ShowAlphaResetTask implements Runnable {
	final ShowAnimationListener owner;

	ShowAlphaResetTask(ShowAnimationListener ownwer) {
		this.owner = ownwer;
	}

	@Override
	public void run() {
		owner.view.setAlpha(1f);
	}
}
