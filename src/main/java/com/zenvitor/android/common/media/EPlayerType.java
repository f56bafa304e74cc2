/*
 * Selects the player kind, either DEFAULT or POOLED.
 */
package com.zenvitor.android.common.media;

public enum EPlayerType {
	DEFAULT,
	POOLED
}
