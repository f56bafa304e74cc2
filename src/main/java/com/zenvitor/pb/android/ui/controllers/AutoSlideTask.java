/*
 * Posted by PromoSlider's handler; it flags a programmatic scroll and starts an animated pager
 * scroll that reports back to the slider.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class AutoSlideTask implements Runnable {
    final PromoSlider owner;

    AutoSlideTask(PromoSlider promoSlider) {
        owner = promoSlider;
    }

    @Override
    public void run() {
        owner.suppressPageChange = true;
        AnimationHelper.animatePageScroll(owner.pager, 225, 1, owner);
    }
}
