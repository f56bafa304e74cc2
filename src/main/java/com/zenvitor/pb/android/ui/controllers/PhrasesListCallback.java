/*
 * Events a phrase list reports: a phrase chosen, together with the list of phrases around it, and
 * edit mode switching on or off.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;

import java.util.List;

public interface PhrasesListCallback {
	void onPhraseSelected(AudioPhrase selected, List<AudioPhrase> phrases);
	void onEditModeChanged(boolean mode);
}
