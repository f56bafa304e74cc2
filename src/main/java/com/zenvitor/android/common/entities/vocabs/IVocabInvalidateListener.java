/*
 * Callback that receives an IVocabMask when that mask is reported as invalidated.
 */
package com.zenvitor.android.common.entities.vocabs;

public interface IVocabInvalidateListener {
	void onVocabInvalidated(IVocabMask mask);
}
