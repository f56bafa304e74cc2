/*
 * View side of a phrase. It receives a vocabulary mask and audio play start and stop events, on
 * top of audio listening.
 */
package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.entities.vocabs.IVocabMask;
import com.zenvitor.android.common.media.IAudioListener;

public interface IViewPhrase extends IAudioListener {

	void setVocabMask(IVocabMask vocabMask);
	void onPlayStart();
	void onPlayStop();
}
