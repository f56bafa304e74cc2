/*
 * Base for int bit-flag wrappers: the value is fixed at construction, and hasFlag is true only
 * when every bit of the queried mask is set.
 */
package com.zenvitor.android.common.help_classes;

public abstract class AbstractFlags<T extends AbstractFlags> {
	private int value = 0;

	protected AbstractFlags(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Example: a value of 6 has the flags 2 and 6 but not 1 or 3; a mask of 0 always counts as
	 * present.
	 */
	public boolean hasFlag(int flag) {
		return (value & flag) == flag;
	}

	public boolean hasFlag(T flags) {
		return this.hasFlag(flags.getValue());
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
