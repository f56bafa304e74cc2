/*
 * After a successful storage check, stores the downloaded file on the listener's audio tag, so
 * later plays use it locally, then plays it.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.pb.android.help_classes.BooleanCallback;

import java.io.File;

class DownloadedAudioCallback implements BooleanCallback {
	
	final RemoteAudioListener listener;
	final File file;

	DownloadedAudioCallback(RemoteAudioListener listener, File file) {
		this.listener = listener;
		this.file = file;
	}
	
	@Override
	public void onResult(boolean success) {
		if (success) {
			listener.tag.setFile(file);
			listener.phrase.playFile(file);
		}
	}
}
