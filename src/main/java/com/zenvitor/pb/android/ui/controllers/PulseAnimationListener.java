/*
 * Ends the fade-out half of a record's playback pulse. It starts the fade-in half, since showing
 * is true here, and resets the play image to full opacity if playback has stopped.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class PulseAnimationListener implements IAnimationListener {

	final UserRecordController owner;
	final boolean showing;

	PulseAnimationListener(UserRecordController owner, boolean showing) {
		this.owner = owner;
		this.showing = showing;
	}

	@Override
	public void onAnimationEnd() {
		owner.animate(!showing);
		if (!owner.isPlaying)
			owner.playImage.post(new PulseResetRunnable(this));
	}
}
