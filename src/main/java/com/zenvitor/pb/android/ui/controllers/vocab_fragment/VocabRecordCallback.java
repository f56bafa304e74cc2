/*
 * Receives the recorder's result. A finished recording becomes an AudioTrack tied to the current
 * vocab's meaning, phrase book and id; it is put at the top of the records list and sent to the
 * server with the controller's sync listener. Both outcomes re-enable the record button that a
 * long-enough release disabled.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.model.AudioTrack;
import com.zenvitor.pb.android.servers.session.SessionClient;
import com.zenvitor.pb.android.servers.dates.DateFormats;
import com.zenvitor.pb.android.ui.controllers.ContentCallback;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

class VocabRecordCallback implements ContentCallback
{
	final VocabController owner;

	VocabRecordCallback(VocabController owner) {
		this.owner = owner;
	}

	@Override
	public void onSelect(String path, int duration) {
		owner.recordButton.setEnabled(true);

		AudioTrack audioTrack = new AudioTrack<>();
		audioTrack.setText(owner.currentVocab.getVocab().getMeaning());
		audioTrack.setUserId(AppSession.getProfileId());
		// A fresh random id for each recording, so two takes of the same word stay distinct.
		audioTrack.setUniqueId(UUID.randomUUID().toString());
		audioTrack.setType(2);
		// Only the file name is kept, not the directory part of path.
		audioTrack.setFileName(new File(path).getName());
		audioTrack.setDuration(duration);
		audioTrack.setMeaning(owner.currentVocab.getVocab().getMeaning());
		audioTrack.setTypeTwo(owner.currentVocab.getPhraseBook().getId());
		// The word's id, which the recordings entry reads back to list the recorded words.
		audioTrack.setParentId(owner.currentVocab.getVocab().getId());
		audioTrack.setDate(DateFormats.formatTimestamp(Calendar.getInstance().getTime()));
		// The record is stored with an empty comment.
		audioTrack.setData("");

		owner.recordsAdapter.addRecord(0, audioTrack);
		owner.recordsList.setSelection(0);

		SessionClient.updateProduct(new PhraseRequest(1, audioTrack), owner.syncListener);
	}

	@Override
	public void onClose() {
		owner.recordButton.setEnabled(true);
	}
}
