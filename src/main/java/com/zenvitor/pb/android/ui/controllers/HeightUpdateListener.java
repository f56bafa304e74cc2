/*
 * Copies each animated integer into the runnable's layout params, then asks the owner's input root
 * to lay out again so the new height appears.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.ValueAnimator;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HeightAnimationRunnable task;

    HeightUpdateListener(HeightAnimationRunnable task){
        this.task = task;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator){
        int val = (Integer)valueAnimator.getAnimatedValue();
        task.params.height = val;
        task.owner.inputRoot.requestLayout();
    }

}
