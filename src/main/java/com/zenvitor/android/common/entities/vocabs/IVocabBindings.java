/*
 * Contract for a string-to-string key and value store; LocalVocabBinding backs it with an
 * in-memory map.
 */
package com.zenvitor.android.common.entities.vocabs;

public interface IVocabBindings {
	void putBinding(String key, String value);
	String getBinding(String key);
}
