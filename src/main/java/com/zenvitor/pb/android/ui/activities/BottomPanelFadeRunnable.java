/*
 * Fades the splash's bottom panel in over 300 ms, but only while it is not yet visible, so
 * repeated posts from later resumes do nothing.
 */
package com.zenvitor.pb.android.ui.activities;

import android.animation.AnimatorSet;
import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class BottomPanelFadeRunnable implements Runnable {
	final ActivitySplash splash;

	BottomPanelFadeRunnable(ActivitySplash act) {
		splash = act;
	}

	@Override
	public void run() {
		if (splash.bottomPanel.getVisibility() != View.VISIBLE) {
			AnimatorSet anim = AnimationHelper.fadeIn(splash.bottomPanel, null);
			anim.setDuration(300L);
			// It is set VISIBLE before the animation starts, and from then on later runs skip the
			// fade.
			splash.bottomPanel.setVisibility(View.VISIBLE);
			anim.start();
		}
	}
}
