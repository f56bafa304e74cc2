/*
 * Screen states, each with a fixed int code from 1 to 4; no reverse lookup is defined here.
 */
package com.zenvitor.pb.android.ui.activities;

public enum ScreenState {
	SIGN_CREATE(1),
	SIGN(2),
	CREATE0(3),
	CREATE1(4);
	
	private ScreenState(int value) {
		code = value;
	}
	
	public final int code;
}
