/*
 * Phrasebook availability states, each with a stored integer code.
 */
package com.zenvitor.android.common.entities.phrasebook;

public enum EPhraseBookState {

	ON(0),
	OFF(1),
	ADMIN_ONLY(2);

	private final int value;

	public int getValue() {
		return value;
	}

	private EPhraseBookState(int value) {
		this.value = value;
	}

	/**
	 * Unlike EPhraseBookContentOrder.fromValue, an unknown code throws IllegalArgumentException
	 * instead of returning null. A null argument throws NullPointerException when it is unboxed in
	 * the comparison.
	 */
	public static EPhraseBookState fromValue(Integer value) {
		EPhraseBookState result = null;
		for (EPhraseBookState item : EPhraseBookState.values()) {
			if(item.getValue() == value) {
				result = item;
				break;
			}
		}
		if (result == null)
			throw new IllegalArgumentException("EPhraseBookState - fromInt");
		return result;
	}
}
