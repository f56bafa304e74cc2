/*
 * Receives a list item's phrase selection, loading-state changes and clear requests.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;

public interface PhraseItemListener {
	void onPhraseSelected(AudioPhrase phrase);
	void onLoadingChanged(boolean value);
	void onCleared();
}
