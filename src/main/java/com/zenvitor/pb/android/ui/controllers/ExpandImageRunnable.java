/*
 * Second half of the expand icon animation: it sets the up icon on the owning category row's
 * expand icon and flips it back in over 75 ms. Two owner hops reach that icon: the listener, then
 * its CategoryItemController.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.pbapp.es.R;

class ExpandImageRunnable implements Runnable {

	final ExpandAnimationListener owner;

	ExpandImageRunnable(ExpandAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Bitmap icon = ImageHelper.getBitmap(R.drawable.ic_phrasebook_up);
		owner.owner.expandIcon.setImageBitmap(icon);
		AnimatorSet bob = AnimationHelper.flipIn(owner.owner.expandIcon, null);
		bob.setDuration(75);
		bob.start();
	}
}
