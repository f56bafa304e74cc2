/*
 * Completes a details-to-list switch on the UI thread by hiding the details view and clearing the
 * owner's animations array. It does nothing when that array is already null.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

class ListHideRunnable implements Runnable {

    final ListHideAnimationListener animationListener;

    ListHideRunnable(ListHideAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        if (animationListener.owner.animations != null) {
            animationListener.owner.details.getView().setVisibility(View.GONE);
            animationListener.owner.animations = null;
        }
    }
}
