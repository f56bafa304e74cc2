/*
 * Three play positions, with NONE meaning no position is set.
 */
package com.zenvitor.android.common.media;

public enum EPlayPosition {
	NONE,
	TOP,
	BOTTOM
}
