/*
 * Receives a downloaded vocab audio file and drops it if the owner has moved to another vocab;
 * otherwise it checks for maintenance, reports a missing file, or asks PhrasebookSource to check
 * storage before AudioSaveCallback saves and plays it.
 */
package com.zenvitor.pb.android.media2;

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

class AudioFileListener extends FileListener {
	final VocabModel owner;
	final MediaSessionState sourceItem;
	final AudioTag audioTag;
	
	AudioFileListener(VocabModel owner, MediaSessionState item, AudioTag audioTag){
		this.owner = owner;
		this.sourceItem = item;
		this.audioTag = audioTag;
	}

	@Override
	public void onFile(final RemoteFileArgs result) {
		// Audio state is reset to stopped first, for every result, even when the file is later
		// discarded.
		owner.audioState = EAudioState.STOPPED;
		owner.updateAudioState(owner.audioState);
		// The result is used only if it was requested for a VOCAB item whose index equals the
		// owner's current vocab id; otherwise it is ignored.
		boolean valid = sourceItem.mediaType == MediaKind.VOCAB && sourceItem.index == owner.getVocab().getId();
		if (valid) {
			if (MaintenanceDialog.showIfMaintenance(result.getResponse()))
				return;

			File file = result.getFile();
			if (file == null || !file.exists()) {
				// A null response is read as no network; a response without a file means the clip
				// is not on the cloud.
				if (result.getResponse() == null) {
					Toast.makeText(AppHelper.getContext(), AppHelper.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AppHelper.getContext(), AppHelper.getString(R.string.error_this_audio_file_does_not_exist_on_cloud), Toast.LENGTH_SHORT).show();
				}
				return;
			}

			PhrasebookSource.INSTANCE.checkStorage(new AudioSaveCallback(this, file));
		}
	}

}
