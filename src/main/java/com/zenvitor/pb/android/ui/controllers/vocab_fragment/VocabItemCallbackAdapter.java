/*
 * Forwards item clicks from the adapter to the controller's listener, together with the
 * controller's current flattened item list, whenever a listener is set.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.media2.VocabModel;

class VocabItemCallbackAdapter implements ItemClickListener {

	final private VocabListPanelController owner;

	VocabItemCallbackAdapter(VocabListPanelController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(VocabModel vocab) {

		if (owner.listener != null)
            owner.listener.onVocabChanged(vocab, owner.items);
	}

}
