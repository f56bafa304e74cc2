package com.zenvitor.android.common.entities;

/**
 * Value storage for MembersArray, indexed by enum ordinal.
 */
public class MembersArray$Fields {

	final MembersArray owner;
	public final Object[] values;

	public MembersArray$Fields(MembersArray owner, int size) {
		this.owner = owner;
		this.values = new Object[size];
	}

	public void set(Enum key, Object value) {
		// The key must belong to the enum that sized the array, or its ordinal may fall outside
		// the array.
		values[key.ordinal()] = value;
	}

	final Object get(Enum key) {
		return values[key.ordinal()];
	}
}
