/*
 * When an animation ends, posts a task that hides the owner's record control, so the change runs
 * from the view's queue after this callback returns.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class HideRecordControlListener implements AnimationHelper.IAnimationListener {
    final HudVoiceController owner;

    HideRecordControlListener(HudVoiceController owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.getRecordControl().post(new HideRecordControlRunnable(this));
    }
}
