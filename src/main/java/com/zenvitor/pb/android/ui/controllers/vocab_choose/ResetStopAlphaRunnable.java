/*
 * Posted after a fade-in ends once playback has stopped; sets the owning row's active play icon
 * fully opaque.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

class ResetStopAlphaRunnable implements Runnable {
    final StopAnimationEndListener listener;

    ResetStopAlphaRunnable(StopAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.activeIcon().setAlpha(1f);
    }
}
