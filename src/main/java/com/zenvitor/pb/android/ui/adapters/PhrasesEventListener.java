/*
 * Receiver for phrase selection and edit-mode changes coming from the phrases adapter.
 */
package com.zenvitor.pb.android.ui.adapters;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;

public abstract interface PhrasesEventListener {

	 public abstract void onItemSelected(AudioPhrase phrase);
	 
	 public abstract void onEditModeChanged(boolean isEdit);
}
