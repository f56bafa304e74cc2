/*
 * Autoplay setting with a stable int code per constant, 0 to 2, in value.
 */
package com.zenvitor.pb.android.model;

public enum AutoplayMode {
	DEFAULT(0),
	ALWAYSON(1),
	ALWAYSOFF(2);
	
	public final int value;
	private AutoplayMode(int value) {
		this.value = value;
	}	
}
