/*
 * Storage-check callback that plays a phrase's locally stored audio file once the check succeeds;
 * on failure nothing happens and the phrase state is left as it is.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.pb.android.help_classes.BooleanCallback;

class AudioPlayCallback implements BooleanCallback {
	
	final AudioPhrase phrase;
	final AudioTag tag;

	AudioPlayCallback(AudioPhrase phrase, AudioTag tag) {
		this.phrase = phrase;
		this.tag = tag;
	}
	
	@Override
	public void onResult(boolean success) {
		if (success)
			phrase.playFile(tag.getFile());
	}
	
}
