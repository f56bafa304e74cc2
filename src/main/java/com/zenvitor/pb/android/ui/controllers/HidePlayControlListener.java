/*
 * When an animation ends, posts a task that hides the owner's play control, so the change runs
 * from the view's queue after this callback returns.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class HidePlayControlListener implements AnimationHelper.IAnimationListener {
    final HudVoiceController owner;

    HidePlayControlListener(HudVoiceController owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.getPlayControl().post(new HidePlayControlRunnable(this));
    }
}
