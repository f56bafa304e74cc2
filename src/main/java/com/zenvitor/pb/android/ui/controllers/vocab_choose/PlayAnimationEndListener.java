/*
 * Chains the playing icon's pulse: when a fade-out ends, starts the opposite fade on the owning
 * row, and once playback has stopped posts a reset of the active icon's alpha to 1.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class PlayAnimationEndListener implements AnimationHelper.IAnimationListener {
    final VocabItemView owner;
    final boolean expanding;

    PlayAnimationEndListener(VocabItemView owner, boolean expanding) {
        this.owner = owner;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationEnd() {
        owner.animateIcon(!expanding);
        if (!owner.playing) {
            owner.activeIcon().post(new ResetPlayAlphaRunnable(this));
        }
    }
}
