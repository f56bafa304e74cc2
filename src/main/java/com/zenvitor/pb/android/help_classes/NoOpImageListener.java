/*
 * Image callback that ignores every result; BitmapCache exposes one as NO_OP_CALLBACK.
 */
package com.zenvitor.pb.android.help_classes;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;

final class NoOpImageListener implements ImageLoadCallback
{
    @Override
    public void onImageLoaded(BitmapDrawable bitmap, RemoteImageArgs image) { }
}
