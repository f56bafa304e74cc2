/*
 * Completes pending image requests for a BitmapCache when a remote file arrives. It reads the
 * decoded bitmap from the shared ImageCache by URL and hands it to the callbacks still waiting on
 * that URL.
 */
package com.zenvitor.pb.android.help_classes;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.ImageCache;
import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;

import java.lang.ref.SoftReference;
import java.util.List;

class BitmapCacheFileListener extends FileListener {

    final BitmapCache owner;

    BitmapCacheFileListener(BitmapCache owner) {
        this.owner = owner;
    }

    @Override
    public void onFile(RemoteFileArgs fileArgs) {
        // Args with no name are ignored, and the waiting list for them is left untouched.
        if (TextUtils.isEmpty(fileArgs.getName()))
            return;

        String url = ((RemoteImageArgs) fileArgs).getUrl();
        BitmapDrawable bitmapDrawable = ImageCache.instance.get(url);

        // The waiting entry is removed even when no bitmap was cached, so those callbacks are
        // dropped without being called.
        List<SoftReference<ImageLoadCallback>> list = owner.waiting.remove(url);
        if (list != null && bitmapDrawable != null) {
            for (SoftReference<ImageLoadCallback> ref : list) {
                // Callbacks are held softly, so one cleared by the garbage collector is skipped.
                ImageLoadCallback callback = ref.get();
                if (callback != null) {
                    callback.onImageLoaded(bitmapDrawable, (RemoteImageArgs) fileArgs);
                }
            }
        }
    }
}
