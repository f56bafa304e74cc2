/*
 * When a show animation ends, tells the controller to animate its play image as shown. Unless the
 * controller is still animating, it also posts a task that restores the view's opacity.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class ShowAnimationListener implements IAnimationListener {
	final PhraseViewController owner;
	final View view;
	ShowAnimationListener(PhraseViewController owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	@Override
	public void onAnimationEnd() {
		owner.animatePlayImage(true);
		if (!owner.animating)
			view.post(new ShowAlphaResetTask(this));
	}	
}
