/*
 * Ends a fade-out of the play icon by starting the next fade-in. If playback has stopped,
 * startPlayAnimation starts nothing, and the posted reset keeps the icon from staying faded out.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class PlayFadeOutListener implements IAnimationListener
{
	final VocabController owner;
	final View view;

	PlayFadeOutListener(VocabController owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationEnd() {
		owner.startPlayAnimation(false);
		if (!owner.playing)
			view.post(new PlayFadeOutResetRunnable(this));
	}
}
