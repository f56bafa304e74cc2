/*
 * Typed wrappers over one private SharedPreferences file, chosen by name in the constructor and
 * shared by every accessor. Each put method opens its own editor and calls apply, so every write
 * is asynchronous and covers one key; edit() lets subclasses batch several keys before applying
 * them.
 */
package com.zenvitor.android.common.help_classes.config;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseConfig {
	private final SharedPreferences prefs;
	protected BaseConfig(Context context, String prefsName) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	/**
	 * Enums are stored by ordinal, so reordering constants changes what saved values mean;
	 * defValue is an ordinal too, and a stored number outside the constants' range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected <T extends Enum<T>> T getEnum(String name, Class<T> enumClass, int defValue) {
		return enumClass.getEnumConstants()[prefs.getInt(name, defValue)];
	}

	protected <T extends Enum<T>> void putEnum(String name, T item) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(name, item.ordinal());
		edit.apply();
	}
	
	protected int getInt(String name, int defValue) {
		return prefs.getInt(name, defValue);
	}

	protected void putInt(String name, int item) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(name, item);
		edit.apply();
	}
	
	protected long getLong(String name, long defValue) {
		return prefs.getLong(name, defValue);
	}

	protected boolean getBoolean(String name, boolean defValue) {
		return prefs.getBoolean(name, defValue);
	}

	protected void putBoolean(String name, boolean b) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(name, b);
		edit.apply();
	}
	
	protected String getString(String name, String defValue) {
		return prefs.getString(name, defValue);
	}

	protected void putString(String name, String item) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(name, item);
		edit.apply();
	}

	protected SharedPreferences.Editor edit() {
		return prefs.edit();
	}
}
