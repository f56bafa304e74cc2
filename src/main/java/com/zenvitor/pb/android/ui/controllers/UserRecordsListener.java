/*
 * Forwards user-record list events from the adapter. An edited track is sent to SessionClient as a
 * request built from 2 and the track, with no listener, and the position callback toggles the
 * controller's no-recordings text.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.pb.android.model.AudioTrack;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.servers.session.SessionClient;
import com.zenvitor.pb.android.ui.adapters.ItemSelectionListener;

class UserRecordsListener implements ItemSelectionListener {
	final PhraseViewController controller;

	UserRecordsListener(final PhraseViewController _controller) {
		controller = _controller;
	}
	
	@Override
	public void onItemChanged(AudioTrack result) {
		SessionClient.updateProduct(new PhraseRequest(2, result), null);
	}

	@Override
	public void onPositionChanged(int position) {
		// The text shows when position is 0 or below and hides for any positive position.
		controller.noRecordingsText.setVisibility(position > 0 ? View.GONE : View.VISIBLE);
	}
}
