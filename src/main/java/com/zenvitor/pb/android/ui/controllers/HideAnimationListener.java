/*
 * When a hide animation ends, tells the controller to animate its play image as hidden. Unless the
 * controller is still animating, it also posts a task that restores the view's opacity.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class HideAnimationListener implements IAnimationListener {
	final PhraseViewController owner;
	final View view;
	HideAnimationListener(PhraseViewController owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	@Override
	public void onAnimationEnd() {
		owner.animatePlayImage(false);
		if (!owner.animating)
			view.post(new HideAlphaResetTask(this));
	}
}
