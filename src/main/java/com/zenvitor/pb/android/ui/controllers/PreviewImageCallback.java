/*
 * Delivers the quick preview image requested in ImagePreviewController.bindPage into that page's
 * zoom view.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.android.common.ui.controls.ControlZoomImageView;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

class PreviewImageCallback implements ImageLoadCallback {
    final ImagePreviewController imageController;
    final ControlZoomImageView imageView;

    PreviewImageCallback(ImagePreviewController imageController, ControlZoomImageView image) {
        this.imageController = imageController;
        this.imageView = image;
    }

    @Override
    public void onImageLoaded(BitmapDrawable image, RemoteImageArgs imageArgs) {
        // The image is dropped when the user has moved on, or when the file listener has already
        // set currentIndex to -1, so a late preview cannot overwrite what that listener shows.
        if (imageController.currentIndex == imageController.controller.position && image != null)
            imageView.setImageDrawable(image);
    }
}
