/*
 * Animates the owner's input area to its play height over 300 ms, starting from whatever height
 * the shared layout params hold now. HeightUpdateListener applies each frame.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.zenvitor.android.pbapp.es.R;

class HeightAnimationRunnable implements Runnable {
    final HudVoiceController owner;
    final RelativeLayout.LayoutParams params;

    HeightAnimationRunnable(HudVoiceController owner, RelativeLayout.LayoutParams params){
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        // The start height is read when this runs, not when it is built.
        ValueAnimator va = ValueAnimator.ofInt(params.height, owner.context.getResources().getDimensionPixelSize(R.dimen.input_audio_height_play));
        va.addUpdateListener(new HeightUpdateListener(this));
        va.setDuration(300L);
        va.start();
    }
}
