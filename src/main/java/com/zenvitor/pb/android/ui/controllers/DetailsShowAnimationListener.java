/*
 * Receives the end of the forward animation that setMode starts when it opens details. The cleanup
 * is not done here; it is posted as a DetailsHideRunnable on the details view's queue.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class DetailsShowAnimationListener implements IAnimationListener {

    final ListDetailsController owner;

    DetailsShowAnimationListener(ListDetailsController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        // No runnable is posted once setMode has cleared the animations array.
        if (owner.animations != null) {
            owner.details.getView().post(new DetailsHideRunnable(this));
        }
    }
}
