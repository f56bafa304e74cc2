/*
 * Restores the play icon to full opacity when posted after a fade-in ends with playback stopped.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

class PlayFadeInResetRunnable implements Runnable
{
	final PlayFadeInListener host;

	PlayFadeInResetRunnable(PlayFadeInListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.view.setAlpha(1.0f);
	}
}
