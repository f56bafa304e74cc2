/*
 * Cache callback that puts a finished background bitmap into the owning controller's image view.
 * It reads the controller's package-private field directly, so both must stay in the same package.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

class ProfileBackgroundImageCallback implements ImageLoadCallback {
	
	final ProfileBackgroundController owner;
	ProfileBackgroundImageCallback(ProfileBackgroundController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onImageLoaded(BitmapDrawable resource, RemoteImageArgs args) {
		owner.backgroundView.setImageDrawable(resource);
	}
}
