/*
 * When the animation ends, tells the voice-play control to animate playback with the opposite of
 * the stored visible flag. If the control is not playing, it also posts an AlphaResetRunnable on
 * the control's mic progress view.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class VoicePlayAnimationListener2 implements IAnimationListener {

    final ControlHudVoicePlay play;
    final boolean visible;

    VoicePlayAnimationListener2(ControlHudVoicePlay play, boolean visible) {
        this.play = play;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd() {
        play.animatePlayback(!visible);
        if (!play.playing)
            play.micProgress.post(new AlphaResetRunnable(this));
    }
}
