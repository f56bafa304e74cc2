/*
 * Finishes a backward page switch. It starts the spinner if the new page is still loading, removes
 * the old page from the layout, frees it for reuse and re-enables swipes.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

class SwitchPageRunnable implements Runnable {

    SwitchPageRunnable(SwitchPageAnimationListener listener) {
        this.listener = listener;
    }

    final SwitchPageAnimationListener listener;

    @Override
    public void run() {
        // The progress tag stays true while the load started in bindPage is still pending.
        if ((boolean) listener.imageController.controller.progress.getTag()) {
            listener.imageController.controller.progress.setVisibility(View.VISIBLE);
            listener.imageController.controller.progress.start();
        }
        listener.imageController.controller.content.removeView(listener.view);
        listener.view.setTag(false);
        listener.imageController.animating = false;
    }
}
