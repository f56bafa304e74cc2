/*
 * Passes phrase-row events on to the owning category controller's CategoryActionListener: a
 * selection becomes onItemChosen, a loading change becomes onExpandStateChanged and a clear
 * becomes onReset. Each event is dropped when the owner has no listener.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;

class CategoryEventForwarder implements PhraseItemListener {

	final CategoryItemController owner;

	CategoryEventForwarder(CategoryItemController owner) {
		this.owner = owner;
	}

	@Override
	public void onPhraseSelected(AudioPhrase phrase) {
		if (owner.listener != null)
			owner.listener.onItemChosen(phrase);
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		if (owner.listener != null)
			owner.listener.onExpandStateChanged(isLoading);
	}

	@Override
	public void onCleared() {
		if (owner.listener != null)
			owner.listener.onReset();
	}
}
