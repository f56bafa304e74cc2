/*
 * Turns a finished voice recording into a user audio record for the controller's current phrase.
 * It builds an AudioTrack from the file, the profile and the phrase, then puts it first in the
 * records list and sends it through SessionClient with the controller's listener. It then ends
 * voice input and re-enables the record button. Closing without a selection only ends voice input
 * and re-enables the button.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.model.AudioTrack;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.servers.dates.DateFormats;
import com.zenvitor.pb.android.servers.session.SessionClient;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

class AttachmentCreateCallback implements ContentCallback {
	final PhraseViewController owner;
	AttachmentCreateCallback(PhraseViewController owner) {
		this.owner = owner;
	}
	@Override
	public void onSelect(String filename, int type) {
		AudioTrack audioTrack = new AudioTrack();
		audioTrack.setUserId(AppSession.getProfileId());
		audioTrack.setUniqueId(UUID.randomUUID().toString());
		audioTrack.setTypeTwo(1);
		audioTrack.setFileName((new File(filename)).getName());
		// The int passed in as type is stored as the track's duration.
		audioTrack.setDuration(type);
		audioTrack.setMeaning(owner.phrase.getMeaning());
		audioTrack.setParentId(owner.phrase.getPhraseId());
		// Type 2 when the phrase's book id equals the app core's full phrase book id, otherwise 1.
		audioTrack.setType(owner.phrase.getPhraseBook().getId() == AppSession.getAppCore().getFullPbId() ? 2:1);
		audioTrack.setLng(owner.phrase.getPhraseBook().getMainLocale());
		String createdAt = DateFormats.formatTimestamp(Calendar.getInstance().getTime());
		audioTrack.setDate(createdAt);
		audioTrack.setData("");
		// Inserted at index 0 and selected so the new record shows at the top before the server
		// request is sent.
		owner.userRecordsAdapter.addRecord(0, audioTrack);
		owner.userRecordsList.setSelection(0);		
		SessionClient.updateProduct(new PhraseRequest(1, audioTrack), owner.sessionListener);
		owner.refreshFavorite();
		owner.stopVoiceInput();
		owner.recordButton.setEnabled(true);
	}
	@Override
	public void onClose() {
		owner.stopVoiceInput();
		owner.recordButton.setEnabled(true);		
	}
}
