/*
 * Runs on the UI thread after the list-to-details animation ends. It hides the phrase list and
 * clears the owner's animations array, which completes the switch.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

class DetailsHideRunnable implements Runnable {

    final DetailsShowAnimationListener animationListener;

    DetailsHideRunnable(DetailsShowAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        // Nothing is done when the array is null, which happens when setMode cancelled the running
        // animations and cleared the array before this ran.
        if (animationListener.owner.animations != null) {
            animationListener.owner.phrasesList.getRootView().setVisibility(View.GONE);
            animationListener.owner.animations = null;
        }
    }
}
