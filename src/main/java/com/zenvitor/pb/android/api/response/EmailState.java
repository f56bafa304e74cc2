/*
 * Maps the integer email states in server replies to constants. fromValue checks every constant
 * and throws IllegalArgumentException for any other number, such as 3.
 */
package com.zenvitor.pb.android.api.response;

public enum EmailState {
	NONE(0), EXISTS(1), STATE_INVALID(2);
	
	public final int value;
	
	EmailState(int value) {
		this.value = value;
	}
	
	public static EmailState fromValue(int value) {
		EmailState item = null;
		for (EmailState i : EmailState.values()) {
			if (i.value == value) {
				item = i;
				break;
			}
		}
		
		if (item == null)
			throw new IllegalArgumentException("EEmailState - fromInt");
		
		return item;
	}
}
