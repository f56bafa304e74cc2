/*
 * Once storage is confirmed, stores the downloaded file on the parent's audio tag and plays it; a
 * refusal does nothing.
 */
package com.zenvitor.pb.android.media2;

import com.zenvitor.pb.android.help_classes.BooleanCallback;

import java.io.File;

class AudioSaveCallback implements BooleanCallback {
	final AudioFileListener parent;
	final File file;
	
	AudioSaveCallback(AudioFileListener parent, File file){
		this.parent = parent;
		this.file = file;
	}
	
	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			parent.audioTag.setFile(file);
			parent.owner.playFile(file);
		}
	}
}
