/*
 * Loads an image on a worker thread. If the args already hold a file that decodes, the bitmap is
 * cached under the args URL and no request is made. Otherwise AudioFiles.loadImage downloads it.
 * Either way the same args object reaches the listener on the main thread.
 */
package com.zenvitor.pb.android.remote.files;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.zenvitor.android.common.help_classes.ImageCache;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.logging.AppLogger;

import java.io.File;

final class ImageLoadTask extends AsyncTask<RemoteImageArgs, Integer, RemoteImageArgs> {
    final FileListener listener;

    ImageLoadTask(FileListener listener) {
        this.listener = listener;
    }

    protected void onPostExecute(RemoteImageArgs file) {
        onResult(file);
    }

    @Override
    protected RemoteImageArgs doInBackground(RemoteImageArgs... args) {
        return downloadImage(args);
    }

    /**
     * Only args[0] is used.
     */
    protected RemoteImageArgs downloadImage(RemoteImageArgs... args) {
        try {
            //Загрузка уже имеющегося файла
            if (args[0].hasFile()) {
				File file = args[0].getFile();
                Bitmap bitmap = ImageHelper.decodeFile(AppHelper.getContext().getResources(), file.getAbsolutePath(), 0, 0);
                // A null bitmap means the local file didn't decode. Control then falls through to
                // a fresh download, just as it does after a logged exception.
                if (bitmap != null) {
					ImageCache.instance.put(args[0].getUrl(), new BitmapDrawable(bitmap));
                    return args[0];
                }
            }
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }

        AudioFiles.loadImage(args[0]);
        return args[0];
    }

    protected void onResult(RemoteImageArgs file) {
        // The base onPostExecute runs first. With a null listener, no one is notified.
        super.onPostExecute(file);
        if (listener != null)
            listener.onFile(file);
    }
}
