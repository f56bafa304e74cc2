/*
 * Handles a connectivity ping made before fetching a vocab audio clip: on success it asks the
 * owning VocabModel to request the audio for the same item and tag, and on failure it marks audio
 * stopped, pushes that state to the owner and shows a no-connection toast.
 */
package com.zenvitor.pb.android.media2;

import android.widget.Toast;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.PingCallback;
import com.zenvitor.pb.android.media.MediaSessionState;

class AudioCloudCallback implements PingCallback {
	final VocabModel owner;
	final MediaSessionState sourceItem;
	final AudioTag audioTag;
	
	AudioCloudCallback(VocabModel owner, MediaSessionState item, AudioTag audioTag){
		this.owner = owner;
		this.sourceItem = item;
		this.audioTag = audioTag;
	}

	@Override
	public void onPingResult(boolean success, ServiceEntry entry) {
		if (success) {
			owner.requestAudio(sourceItem, audioTag);
		} else {
			// The field is set before updateAudioState is called so both agree on the stopped
			// state.
			owner.audioState = EAudioState.STOPPED;
			owner.updateAudioState(owner.audioState);	
			Toast.makeText(AppHelper.getContext(), AppHelper.getString(R.string.no_internet_connection2), Toast.LENGTH_SHORT).show();
		}
	}
}
