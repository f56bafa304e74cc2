/*
 * Receives the end of the backward animation from details to list. If the owner's animations array
 * is still set, it posts a ListHideRunnable on the list's root view to finish the switch.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class ListHideAnimationListener implements IAnimationListener {

    final ListDetailsController owner;

    ListHideAnimationListener(ListDetailsController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        if (owner.animations != null) {
            owner.phrasesList.getRootView().post(new ListHideRunnable(this));
        }
    }
}
