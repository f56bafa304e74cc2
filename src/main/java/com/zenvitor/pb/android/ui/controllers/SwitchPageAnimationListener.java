/*
 * Called when the backward page animation ends. It posts SwitchPageRunnable to the outgoing view,
 * so the cleanup runs after this callback returns, not inside it.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class SwitchPageAnimationListener implements AnimationHelper.IAnimationListener {

    SwitchPageAnimationListener(ImagePreviewController controller, View view) {
        this.imageController = controller;
        this.view = view;
    }

    final ImagePreviewController imageController;
    final View view;

    @Override
    public void onAnimationEnd() {
        view.post(new SwitchPageRunnable(this));
    }
}
