/*
 * Applies an asynchronously loaded flag image to a LearningLanguageHolder, but only when the
 * loaded name contains the icon URL of the language the holder currently shows, so a recycled row
 * is not given an earlier language's flag.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

class RemoteImageCallback implements ImageLoadCallback {
	final LearningLanguageHolder holder;
	
	RemoteImageCallback(LearningLanguageHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onImageLoaded(BitmapDrawable bitmap, RemoteImageArgs sender) {
		if (holder.language != null && sender.getName().contains(holder.language.getIconUrl()))
			holder.flagView.setImageDrawable(bitmap);
	}
}
