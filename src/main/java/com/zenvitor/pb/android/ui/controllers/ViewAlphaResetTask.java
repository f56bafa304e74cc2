/*
 * Runnable that sets the controller's microphone progress view, reached through a
 * VoicePlayAnimationListener, back to full opacity.
 */
package com.zenvitor.pb.android.ui.controllers;

class ViewAlphaResetTask implements Runnable {
	final VoicePlayAnimationListener owner;

	ViewAlphaResetTask(VoicePlayAnimationListener ownwer) {
		this.owner = ownwer;
	}

	@Override
	public void run() {
		owner.owner.micProgress.setAlpha(1f);
	}
}
