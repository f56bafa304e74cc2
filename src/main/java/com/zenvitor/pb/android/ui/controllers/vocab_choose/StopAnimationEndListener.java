/*
 * Fade-in end handler in the play icon pulse: asks the row to animate the opposite way, which
 * starts a fade-out only while playing, and otherwise posts an alpha reset.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class StopAnimationEndListener implements AnimationHelper.IAnimationListener {
    final VocabItemView owner;
    final boolean expanding;

    StopAnimationEndListener(VocabItemView owner, boolean expanding) {
        this.owner = owner;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationEnd() {
        owner.animateIcon(!expanding);
        if (!owner.playing) {
            owner.activeIcon().post(new ResetStopAlphaRunnable(this));
        }
    }
}
