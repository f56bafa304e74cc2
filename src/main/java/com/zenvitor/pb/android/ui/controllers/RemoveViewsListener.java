/*
 * When the closing animation ends, posts the teardown of the owner's root view so it runs after
 * the animation callback returns.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class RemoveViewsListener implements AnimationHelper.IAnimationListener {
    final HudVoiceController owner;

    RemoveViewsListener(HudVoiceController owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.rootView.post(new RemoveViewsRunnable(this));
    }


}
