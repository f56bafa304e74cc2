package com.zenvitor.pb.android.storage;

/**
 * Kinds of entries in the word lookup; value is the code stored in the count column.
 */
public enum LookupType {
	/**
	 * Stored code 1; any new kind needs its own unused code.
	 */
	WORD(1);

	public final int value;

	LookupType(int value) {
		this.value = value;
	}
}
