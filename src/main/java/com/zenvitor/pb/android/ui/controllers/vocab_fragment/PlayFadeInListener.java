/*
 * Ends a fade-in of the play icon by starting the next fade-out, so the icon keeps pulsing while
 * audio plays. Once playback has stopped, it posts an opacity reset instead.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class PlayFadeInListener implements IAnimationListener
{
	final VocabController owner;
	final View view;

	PlayFadeInListener(VocabController owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationEnd() {
		owner.startPlayAnimation(true);

		if (!owner.playing)
			view.post(new PlayFadeInResetRunnable(this));
	}
}
