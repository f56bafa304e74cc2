/*
 * Media kinds, each holding the bits of the MediaCategory constant with the same name.
 */
package com.zenvitor.pb.android.model;

public enum ItemKind {
	NONE(MediaCategory.NONE),
	AUDIO_NORMAL(MediaCategory.AUDIO_NORMAL),
	AUDIO_SPLIT(MediaCategory.AUDIO_SPLIT),
	VIDEO(MediaCategory.VIDEO),
	PICTURE(MediaCategory.PICTURE),
	PICTURE_AUDIO(MediaCategory.PICTURE_AUDIO); 
	
	public final int bits;
	
	private ItemKind(int a_nBits) {
		this.bits = a_nBits;
	}
	
	private ItemKind(MediaCategory _bits) {
		this(_bits.bits);
	}
}
