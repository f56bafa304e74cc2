/*
 * Makes the owner's play control invisible. INVISIBLE keeps its layout space, unlike GONE.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

class HidePlayControlRunnable implements Runnable {
    final HidePlayControlListener listener;

    HidePlayControlRunnable(HidePlayControlListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.getPlayControl().setVisibility(View.INVISIBLE);
    }
}
