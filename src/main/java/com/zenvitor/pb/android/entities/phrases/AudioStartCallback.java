/*
 * Resumes audio loading after the service ping that AudioPhrase starts when a login is needed. On
 * success it requests the audio with the mode and tag saved at construction. On failure it sets
 * the phrase state to STOPPED, updates the view and shows a short no-connection toast.
 */
package com.zenvitor.pb.android.entities.phrases;

import android.widget.Toast;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.PingCallback;

class AudioStartCallback implements PingCallback {

	final AudioPhrase phrase;
	final boolean dictionMode;
	final AudioTag tag;

	AudioStartCallback(AudioPhrase phrase, boolean dictionMode, AudioTag tag) {
		this.phrase = phrase;
		this.dictionMode = dictionMode;
		this.tag = tag;
	}
	
	@Override
	public void onPingResult(boolean success, ServiceEntry service) {
		if (success)
			phrase.fetchAudio(dictionMode, tag);
		else {
			phrase.audioState = EAudioState.STOPPED;
			phrase.updateState(phrase.audioState);
			Toast.makeText(AppHelper.getContext(), AppHelper.getString(R.string.no_internet_connection2), Toast.LENGTH_SHORT).show();
		}
	}
}
