/*
 * String-typed AbstractProperty; listeners hear only those sets whose value differs from the old
 * one.
 */
package com.zenvitor.android.common.properties;

/**
 * Observable String value.
 */
public class StringProperty extends AbstractProperty<String> {
	public StringProperty(String value) {
		super(value);
	}
}
