/*
 * In-memory IVocabBindings backed by a HashMap, so putBinding overwrites any earlier value for the
 * same key and getBinding returns null for a key never put; null keys and values are accepted.
 */
package com.zenvitor.android.common.entities.vocabs;

import java.util.HashMap;
import java.util.Map;

public class LocalVocabBinding implements IVocabBindings {
	public LocalVocabBinding() {
		bindings = new HashMap<String, String>();
	}
	
	@Override
	public void putBinding(String id, String recId) {
		bindings.put(id, recId);
	}

	@Override
	public String getBinding(String id) {
		return bindings.get(id);
	}
	
	private final Map<String, String> bindings;
}
