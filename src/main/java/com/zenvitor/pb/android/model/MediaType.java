/*
 * Media types as bits; toBits ORs a set's bits, so {PICTURES, VIDEO} gives 3, equal to MIXED, and
 * an empty set gives 0.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.help_classes.EnumInfo;

import java.util.EnumSet;

@EnumInfo(enabled = true)
public enum MediaType
{
	NONE(0),
	PICTURES(1),
	VIDEO(1<<1),
	MIXED(PICTURES.bits|VIDEO.bits);
	
	public final int bits;
	MediaType(int bits){
		this.bits = bits;
	}
	
	public static int toBits(final EnumSet<MediaType> types)
	{
		int result = 0;
		for(MediaType o : types)
			result |= o.bits;
		return result;
	}
}
