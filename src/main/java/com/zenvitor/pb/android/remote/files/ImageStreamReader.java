/*
 * Decodes a downloaded image into the shared ImageCache, keyed by the args URL. Without a getter,
 * the stream is decoded in memory. Otherwise it is first written to the args file and decoded from
 * disk, and only if writeTo returns true.
 */
package com.zenvitor.pb.android.remote.files;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.help_classes.ImageCache;
import com.zenvitor.android.common.rest.response.IStreamReader;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.logging.AppLogger;

import java.io.InputStream;

final class ImageStreamReader implements IStreamReader {
    final RemoteImageArgs args;

    ImageStreamReader(RemoteImageArgs args) {
        this.args = args;
    }

    @Override
    public void read(InputStream stream, int available) {
        try {
            Bitmap bitmap = null;
            if (args.hasNoGetter()) {
                bitmap = BitmapFactory.decodeStream(stream);
            } else {
                if (args.writeTo(stream))
                    bitmap = BitmapFactory.decodeFile(args.getFile().getAbsolutePath());
            }
            // A stream that doesn't decode leaves the cache untouched. Exceptions are logged and
            // not rethrown.
            if (bitmap != null)
				ImageCache.instance.put(args.getUrl(), new BitmapDrawable(bitmap));
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }
}
