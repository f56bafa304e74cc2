/*
 * Callbacks an image preview raises when it is closed or when an image is shared.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.media2.ImageSource;

public interface ImagePreviewListener {
	void onClose();
	void onShare(ImageSource image);
}
