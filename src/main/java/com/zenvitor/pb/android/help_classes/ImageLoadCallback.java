/*
 * Callback that receives a loaded bitmap together with the image request args it was loaded for.
 */
package com.zenvitor.pb.android.help_classes;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;

public interface ImageLoadCallback {
    void onImageLoaded(BitmapDrawable bitmapDrawable, RemoteImageArgs imageArgs);
}
