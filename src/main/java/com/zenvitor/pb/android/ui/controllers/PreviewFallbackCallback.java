/*
 * Receives the preview image that PreviewImageLoader requests when the full file could not be
 * obtained. It shows the image only if the user is still on the same position. On success it also
 * enables the share button and hides the progress spinner, as a full load would.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

class PreviewFallbackCallback implements ImageLoadCallback {

    PreviewFallbackCallback(PreviewImageLoader loader) {
        this.loader = loader;
        // Captured now because the result arrives later and may belong to a page the user has
        // already left.
        this.position = loader.imageController.controller.position;
    }

    final PreviewImageLoader loader;
    final int position;

    @Override
    public void onImageLoaded(BitmapDrawable image, RemoteImageArgs imageArgs) {
        // onFile already set currentIndex to -1 before creating this callback, so it compares the
        // position captured at creation with the current position instead.
        if(position == loader.imageController.controller.position && image != null) {
            loader.imageView.setImageDrawable(image);
            loader.imageController.controller.btnShare.setAlpha(1f);
            loader.imageController.controller.btnShare.setOnClickListener(loader.imageController.controller);
            loader.imageController.controller.progress.setTag(false);
            loader.imageController.controller.progress.setVisibility(View.GONE);
        }
    }
}
