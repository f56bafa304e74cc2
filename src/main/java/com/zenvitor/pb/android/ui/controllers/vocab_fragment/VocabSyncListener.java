/*
 * Handles phrase-load and upload replies. After the base handling, a result is applied only if it
 * matches the vocab still shown by meaning and carries at least one entry; a null or empty entry
 * list changes nothing.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.help_classes.phrases.PhraseResult;

class VocabSyncListener extends PhraseRequestListener
{
	final VocabController owner;

	VocabSyncListener(VocabController owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(PhraseResult result) {
		super.onResult(result);
		if (owner.currentVocab == null || result == null || !owner.currentVocab.getVocab().getMeaning().equals(result.label))
			return;

		if (result.entries != null && result.entries.size() > 0) {
			owner.recordsAdapter.setRecords(result.entries);
		}
	}
}
