/*
 * Makes the owner's record control invisible. INVISIBLE keeps its layout space, unlike GONE.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

class HideRecordControlRunnable implements Runnable {
    final HideRecordControlListener listener;

    HideRecordControlRunnable(HideRecordControlListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.getRecordControl().setVisibility(View.INVISIBLE);
    }
}
