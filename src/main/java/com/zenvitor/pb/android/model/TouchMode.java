package com.zenvitor.pb.android.model;

/**
 * The touch mode
 * 
 *
 */
public enum TouchMode
{
	/**
	 * Only one finger is taken into account
	 */
	OneFinger(0),
	/**
	 * Two fingers are taken into account
	 */
	TwoFingers(1);
	/**
	 * The stored value matches the ordinal, but code that persists it should use value, not
	 * ordinal().
	 */
	public final int value;
	TouchMode(int value){
		this.value=value;
	}
	
}
