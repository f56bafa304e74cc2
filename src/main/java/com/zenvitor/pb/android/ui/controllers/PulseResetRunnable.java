/*
 * Sets the play image back to full opacity when the pulse ends with playback stopped.
 */
package com.zenvitor.pb.android.ui.controllers;

class PulseResetRunnable implements Runnable {

	final PulseAnimationListener listener;

	PulseResetRunnable(PulseAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.owner.playImage.setAlpha(1f);
	}
}
