/*
 * Second half of the collapse icon animation: it sets the down icon on the owning category row's
 * expand icon and flips it back into view. Two owner hops reach that icon: the listener, then its
 * CategoryItemController.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.pbapp.es.R;

class CollapseImageRunnable implements Runnable {

	final CollapseAnimationListener owner;

	CollapseImageRunnable(CollapseAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Bitmap newIcon = ImageHelper.getBitmap(R.drawable.ic_phrasebook_down);
		owner.owner.expandIcon.setImageBitmap(newIcon);
		// The flip-in also lasts 75 ms, so with the flip-out the whole icon change takes about 150
		// ms.
		AnimatorSet bob = AnimationHelper.flipIn(owner.owner.expandIcon, null);
		bob.setDuration(75);
		bob.start();
	}
}
