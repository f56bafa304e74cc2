/*
 * Handles a word picked in a row's vocabulary dialog: it closes and forgets the dialog, sets the
 * picked vocab on the mask, then tells the row's listener to clear.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.entities.vocabs.IVocabMask;
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabClickListener;

class PhraseVocabPickCallback implements VocabClickListener {
	final PhraseListItemView item;
	final IVocabMask mask;
	PhraseVocabPickCallback(PhraseListItemView item, IVocabMask mask) {
		this.item = item;
		this.mask = mask;
	}

	@Override
	public void onEntryPicked(VocabModel entry) {
		// The null check covers a dialog that is already gone.
		if (item.dialog != null) {
			item.dialog.dismiss();
			item.dialog = null;
		}
		
		mask.setVocab(entry.getVocab());
		if (item.listener != null)
			item.listener.onCleared();
	}
}
