/*
 * Empties and hides the owner's root view, then clears its showing flag. The flag changes last,
 * after the views are gone.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

class RemoveViewsRunnable implements Runnable {
    final RemoveViewsListener listener;

    RemoveViewsRunnable(RemoveViewsListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.rootView.removeAllViews();
        listener.owner.rootView.setVisibility(View.GONE);
        listener.owner.showing = false;
    }
}
