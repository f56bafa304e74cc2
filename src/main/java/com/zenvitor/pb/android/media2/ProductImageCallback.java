/*
 * Receives a loaded product image and sets it as the icon of the presenter's current view. When no
 * view is attached, or the soft reference has been cleared, the image is dropped. The second
 * argument is not read.
 */
package com.zenvitor.pb.android.media2;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.models.IViewProduct;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

class ProductImageCallback implements ImageLoadCallback
{

    final ProductPresenter owner;

    ProductImageCallback(ProductPresenter productPresenter) {
        owner = productPresenter;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable, RemoteImageArgs remoteimageargs) {
        IViewProduct view = owner.getView();
        if(view != null)
            view.setIcon(drawable);
    }
}
