/*
 * Item type read from the "Type" param by ordinal: 0 is NONE, 1 is GAME.
 */
package com.zenvitor.pb.android.model;

public enum ItemType {
	NONE,
	GAME;
}
