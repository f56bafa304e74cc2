/*
 * Posted after the forward animation ends; it hides the list panel and clears animations, unless a
 * newer state change already cleared them.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.view.View;

class DetailsHideRunnable implements Runnable {

    final DetailsHideAnimationListener listener;

    DetailsHideRunnable(DetailsHideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.panel.animations != null) {
            listener.panel.listPanel.getView().setVisibility(View.GONE);
            listener.panel.animations = null;
        }
    }
}
