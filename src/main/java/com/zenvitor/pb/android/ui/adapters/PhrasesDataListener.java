/*
 * Forwards phrase-item events to the adapter's callbacks and refreshes the list when items are
 * cleared.
 */
package com.zenvitor.pb.android.ui.adapters;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.ui.controllers.PhraseItemListener;

class PhrasesDataListener implements PhraseItemListener {
	final AdapterPhrases phrases;
	
	PhrasesDataListener(AdapterPhrases adapterPhrases){
		phrases = adapterPhrases;
	}
	
	@Override
	public void onPhraseSelected(AudioPhrase phrase) {
		if (phrases.callbacks != null)
			phrases.callbacks.onItemSelected(phrase);
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		// The loading state is reported to callbacks as an edit-mode change.
		if (phrases.callbacks != null)
			phrases.callbacks.onEditModeChanged(isLoading);
	}

	@Override
	public void onCleared() {
		phrases.notifyDataSetChanged();
	}
}
