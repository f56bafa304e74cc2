/*
 * Restores full opacity (alpha 1) on the micProgress view reached through the owning
 * VoicePlayAnimationListener2.
 */
package com.zenvitor.pb.android.ui.controllers;

class AlphaResetRunnable implements Runnable {
    final VoicePlayAnimationListener2 owner;

    AlphaResetRunnable(VoicePlayAnimationListener2 animationListener2) {
        owner = animationListener2;
    }

    @Override
    public void run() {
        owner.play.micProgress.setAlpha(1f);
    }
}
