/*
 * Relays events from the records adapter. A changed track is sent to the server as a PhraseRequest
 * with code 2 and no result listener. The no-recordings label is visible only while the reported
 * position is 0 or less.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.view.View;

import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.model.AudioTrack;
import com.zenvitor.pb.android.servers.session.SessionClient;
import com.zenvitor.pb.android.ui.adapters.ItemSelectionListener;

class VocabAdapterListener implements ItemSelectionListener
{
	final VocabController owner;

	VocabAdapterListener(VocabController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemChanged(AudioTrack track) {
		SessionClient.updateProduct(new PhraseRequest(2, track), null);
	}

	@Override
	public void onPositionChanged(int position) {
		owner.noRecordingsText.setVisibility(position > 0 ? View.GONE : View.VISIBLE);
	}
}
