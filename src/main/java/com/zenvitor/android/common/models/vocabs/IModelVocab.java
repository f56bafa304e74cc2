/*
 * Contract for checking whether a given text counts as a valid word.
 */
package com.zenvitor.android.common.models.vocabs;

public interface IModelVocab {
	public boolean isValidWord(String text);
}
