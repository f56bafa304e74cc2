/*
 * Handles a word picked in the controller's vocabulary dialog: it closes and forgets the dialog,
 * clears the controller's spans, then applies the picked vocab to the mask.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.entities.vocabs.IVocabMask;
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabClickListener;

class VocabPickCallback implements VocabClickListener {
	final PhraseViewController owner;
	final IVocabMask mask;
	VocabPickCallback(PhraseViewController owner, IVocabMask mask) {
		this.owner = owner;
		this.mask = mask;
	}

	@Override
	public void onEntryPicked(VocabModel entry) {
		// The null check covers a dialog that is already gone.
		if (owner.vocabDialog != null) {
			owner.vocabDialog.dismiss();
			owner.vocabDialog = null;
		}
		
		owner.clearSpans();
		mask.setVocab(entry.getVocab());
	}
}
