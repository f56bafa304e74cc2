/*
 * Restores full opacity to the play icon after a fade-out ends with playback stopped, so it does
 * not stay invisible.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

class PlayFadeOutResetRunnable implements Runnable
{
	final PlayFadeOutListener host;

	PlayFadeOutResetRunnable(PlayFadeOutListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.view.setAlpha(1.0f);
	}
}
