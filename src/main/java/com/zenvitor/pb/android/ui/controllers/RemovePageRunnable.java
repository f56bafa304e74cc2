/*
 * Finishes a forward page switch. It starts the spinner if the new page is still loading, takes
 * the old page out of the layout, returns it to the pool and allows swipes again.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

class RemovePageRunnable implements Runnable {

    RemovePageRunnable(RemovePageAnimationListener listener) {
        this.listener = listener;
    }

    final RemovePageAnimationListener listener;

    @Override
    public void run() {
        if ((boolean) listener.imageController.controller.progress.getTag()) {
            listener.imageController.controller.progress.setVisibility(View.VISIBLE);
            listener.imageController.controller.progress.start();
        }
        listener.imageController.controller.content.removeView(listener.view);
        // A false tag lets obtainView reuse this view.
        listener.view.setTag(false);
        listener.imageController.animating = false;
    }
}
