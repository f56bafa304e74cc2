/*
 * Callback that receives the IVocabMask of a vocabulary item when it is clicked.
 */
package com.zenvitor.android.common.entities.vocabs;

public interface IVocabClickListener {
	void onVocabClick(IVocabMask mask);
}
