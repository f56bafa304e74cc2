/*
 * Image-load callback that puts a downloaded flag into the owning NativeLanguageHolder.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

class NativeLanguageImageListener implements ImageLoadCallback {
		
	final NativeLanguageHolder owner;
	
	NativeLanguageImageListener(NativeLanguageHolder nativeLanguageHolder){
		owner = nativeLanguageHolder;
	}
	
	@Override
	public void onImageLoaded(BitmapDrawable drawable, RemoteImageArgs args) {
		// Applies the image only if its name contains the current language's icon URL. This
		// ignores a load requested for an item the holder no longer shows.
		if(owner.nativeLanguage != null && args.getName().contains(owner.nativeLanguage.getIconUrl()))
			owner.flagImage.setImageDrawable(drawable);
	}
}
