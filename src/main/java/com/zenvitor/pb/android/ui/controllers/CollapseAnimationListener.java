/*
 * When the icon's flip-out ends, posts CollapseImageRunnable to the icon, so the down icon is
 * swapped in and flipped back in on the UI thread.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class CollapseAnimationListener implements IAnimationListener {

	final CategoryItemController owner;

	CollapseAnimationListener(CategoryItemController owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd() {
		owner.expandIcon.post(new CollapseImageRunnable(this));
	}
}
