/*
 * Handles the result of a remote audio request for a phrase, keeping the mode and tag the request
 * was made with. A result is acted on only while it is still current: the phrase's mode must
 * match, and the shared media session must still point at this phrase and media kind. A usable
 * file then goes through a storage check to DownloadedAudioCallback; otherwise a toast explains
 * the failure.
 */
package com.zenvitor.pb.android.entities.phrases;

import android.widget.Toast;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.help_classes.MaintenanceDialog;
import com.zenvitor.pb.android.media.MediaKind;
import com.zenvitor.pb.android.media.MediaSessionState;

import java.io.File;

class RemoteAudioListener extends FileListener {
	
	final AudioPhrase phrase;
	final boolean dictionMode;
	final AudioTag tag;
	
	RemoteAudioListener(AudioPhrase phrase, boolean dictionMode, AudioTag tag) {
		this.phrase = phrase;
		this.dictionMode = dictionMode;
		this.tag = tag;
	}
	
	@Override
	public void onFile(RemoteFileArgs response) {
		boolean dictionModeChanged = dictionMode != phrase.dictionMode;
		// If the phrase has since switched mode, its state belongs to the newer request and is not
		// touched here.
		if (!dictionModeChanged) {
			phrase.audioState = EAudioState.STOPPED;
			phrase.updateState(phrase.audioState);			
		}
		MediaSessionState mss = (MediaSessionState) phrase.getContext().getMediaServer();
		if (!dictionModeChanged && mss.mediaType == (dictionMode ? MediaKind.PHRASE_DICTION : MediaKind.PHRASE) && mss.index == phrase.getId()) {
			// When the response shows maintenance, the dialog replaces any file handling or toast.
			if (!MaintenanceDialog.showIfMaintenance(response.getResponse())) {
				File file = response.getFile();
				if (file != null && file.exists()) {
					PhrasebookSource.INSTANCE.checkStorage(
							new DownloadedAudioCallback(this, file));
				} else {
					// A null response is shown as a connection problem, and a response without a
					// file as audio missing on the server.
					if (response.getResponse() == null)
						Toast.makeText(AppHelper.getContext(), AppHelper.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(AppHelper.getContext(), AppHelper.getString(R.string.error_this_audio_file_does_not_exist_on_cloud), Toast.LENGTH_SHORT).show();
				}					
			}
		}
	}
}
