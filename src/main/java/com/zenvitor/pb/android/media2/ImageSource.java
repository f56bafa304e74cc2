/*
 * Contract for an image backed by a file: loading a drawable with a completion callback, reporting
 * its file and bounds, and registering file listeners.
 */
package com.zenvitor.pb.android.media2;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

import java.io.File;

public interface ImageSource {
    BitmapDrawable loadImage(ImageLoadCallback callback);

    File getFile();

    Rect getBounds();

    void addFileListener(FileListener fileListener);
}
