/*
 * When the icon's flip-out ends, posts ExpandImageRunnable to the icon, so the up icon is swapped
 * in and flipped back in on the UI thread.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class ExpandAnimationListener implements IAnimationListener {

	final CategoryItemController owner;

	ExpandAnimationListener(CategoryItemController owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd() {
		owner.expandIcon.post(new ExpandImageRunnable(this));
	}
}
