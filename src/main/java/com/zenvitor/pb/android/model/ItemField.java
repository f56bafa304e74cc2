/*
 * Slot keys: Extras and ExtrasBasic are set by the base, Options by WordItem, Type and Params by
 * GameItem.
 */
package com.zenvitor.pb.android.model;

public enum ItemField {
	Options,
	Type,
	Params,
	Extras,
	ExtrasBasic;
}
