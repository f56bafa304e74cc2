/*
 * Handles the arrival of a page's full image file. If the page is still current, it decodes the
 * file at the page's bounds and applies the rotation ImageHelper reports. It then shows the image,
 * unlocks zoom, enables sharing and hides the spinner. When no file arrived, it shows a toast and
 * falls back to a preview image.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;
import com.zenvitor.android.common.ui.controls.ControlZoomImageView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.MaintenanceDialog;
import com.zenvitor.pb.android.media2.ImageSource;

class PreviewImageLoader extends FileListener {

    PreviewImageLoader(ImagePreviewController imageController, Rect rect, ControlZoomImageView imageView, ImageSource source) {
        this.imageController = imageController;
        this.rect = rect;
        this.imageView = imageView;
        this.source = source;
    }

    final ImagePreviewController imageController;
    final Rect rect;
    final ControlZoomImageView imageView;
    final ImageSource source;

    @Override
    public void onFile(RemoteFileArgs fileArgs) {
        super.onFile(fileArgs);
        // Only the load for the page on screen is handled; results for pages already left are
        // ignored.
        if (imageController.currentIndex == imageController.controller.position) {
            // Reset first, so this listener acts only once and PreviewImageCallback ignores any
            // later preview for the page.
            imageController.currentIndex = -1;

            // On a maintenance response, the maintenance dialog replaces the rest of the handling
            // and the spinner is left as it is.
            if (MaintenanceDialog.showIfMaintenance(fileArgs.getResponse()))
                return;

            if (!fileArgs.hasFile()) {
                Toast.makeText(AppHelper.getContext(), AppHelper.getString(R.string.couldnt_load_image), Toast.LENGTH_SHORT).show();
                imageView.setImageDrawable(source.loadImage(new PreviewFallbackCallback(this)));
                return;
            }

            // Zero is passed for both when no bound is known; an 800x600 bound passes 800 and 600
            // as the decode size.
            int nWidth = 0;
            int nHeight = 0;
            if (rect != null) {
                nWidth = rect.width();
                nHeight = rect.height();
            }
            // A non-zero angle rotates the decoded bitmap by that angle before it is shown.
            int nAngle = ImageHelper.getRotation(fileArgs.getFile());
            if(nAngle != 0) {
                Bitmap image = ImageHelper.decodeFile(imageController.controller.context.getResources(), fileArgs.getFile().getAbsolutePath(), nWidth, nHeight);
                image = ImageHelper.rotate(image, nAngle);
                imageView.setImageDrawable(new BitmapDrawable(imageController.controller.context.getResources(), image));
            }
            else {
                Bitmap image = ImageHelper.decodeFile(imageController.controller.context.getResources(), fileArgs.getFile().getAbsolutePath(), nWidth, nHeight);
                imageView.setImageDrawable(new BitmapDrawable(imageController.controller.context.getResources(), image));
            }

            // Zoom was locked in bindPage and opens only once the full image is in place.
            imageView.setLockZoom(false);
            imageController.controller.btnShare.setAlpha(1f);
            // The controller itself handles share clicks from now on.
            imageController.controller.btnShare.setOnClickListener(imageController.controller);
            imageController.controller.progress.setTag(false);
            imageController.controller.progress.setVisibility(View.GONE);
        }
    }
}
