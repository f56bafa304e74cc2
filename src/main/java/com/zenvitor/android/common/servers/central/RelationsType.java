/*
 * Bit-flag type for relation kinds built on AbstractFlags. Each constant holds one distinct bit,
 * from 1 through 1024, and NONE holds 0, so the eleven flags never overlap inside one int.
 */
package com.zenvitor.android.common.servers.central;

import com.zenvitor.android.common.help_classes.AbstractFlags;

public class RelationsType extends AbstractFlags<RelationsType> {
	public static final RelationsType NONE = new RelationsType(0);
	public static final RelationsType FLAG_1 = new RelationsType(1);
	public static final RelationsType FLAG_2 = new RelationsType(2);
	public static final RelationsType FLAG_4 = new RelationsType(4);
	public static final RelationsType FLAG_8 = new RelationsType(8);
	public static final RelationsType FLAG_16 = new RelationsType(16);
	public static final RelationsType FLAG_32 = new RelationsType(32);
	public static final RelationsType FLAG_64 = new RelationsType(64);
	public static final RelationsType FLAG_128 = new RelationsType(128);
	public static final RelationsType FLAG_256 = new RelationsType(256);
	public static final RelationsType FLAG_512 = new RelationsType(512); 
	public static final RelationsType FLAG_1024 = new RelationsType(1024);

	/**
	 * Public and accepting any int, so callers can pass a bitwise mix directly, for example new
	 * RelationsType(1 | 4) passes 5 to super.
	 */
	public RelationsType(int flag) {
		super(flag);
	}
}
