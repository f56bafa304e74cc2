package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.media2.VocabModel;

/**
 * Receives the model of a vocab row the user tapped.
 */
public interface VocabItemClickListener
{
	void onVocabSelected(VocabModel model);
}
