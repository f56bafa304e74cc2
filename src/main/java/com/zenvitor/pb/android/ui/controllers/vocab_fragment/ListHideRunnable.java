/*
 * Posted after the backward animation ends; it hides the details panel and clears animations,
 * doing nothing if a newer state change cleared them.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.view.View;

class ListHideRunnable implements Runnable {

    final ListHideAnimationListener listener;

    ListHideRunnable(ListHideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.panel.animations != null) {
            listener.panel.detailsPanel.getView().setVisibility(View.GONE);
            listener.panel.animations = null;
        }
    }
}
