/*
 * Called when the forward page animation ends. It posts RemovePageRunnable to the outgoing view,
 * so the cleanup runs after this callback returns instead of during it.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class RemovePageAnimationListener implements AnimationHelper.IAnimationListener {

    RemovePageAnimationListener(ImagePreviewController imageController, View view) {
        this.imageController = imageController;
        this.view = view;
    }

    final ImagePreviewController imageController;
    final View view;

    @Override
    public void onAnimationEnd() {
        view.post(new RemovePageRunnable(this));
    }
}
