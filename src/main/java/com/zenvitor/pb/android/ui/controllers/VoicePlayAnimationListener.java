/*
 * Ends a fade-out of the play indicator by starting the opposite fade. The stored flag is the
 * direction that animatePlayback was given. When the owner is no longer playing, that call does
 * nothing, so the chain stops and a ViewAlphaResetTask is posted to the indicator.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class VoicePlayAnimationListener implements AnimationHelper.IAnimationListener {
    final ControlHudVoicePlay owner;
    final boolean playing;

    VoicePlayAnimationListener(ControlHudVoicePlay owner, boolean playing){
        this.owner = owner;
        this.playing = playing;
    }

    @Override
    public void onAnimationEnd() {
        owner.animatePlayback(!playing);
        if (!owner.playing) {
            owner.micProgress.post(new ViewAlphaResetTask(this));
        }
    }
}
