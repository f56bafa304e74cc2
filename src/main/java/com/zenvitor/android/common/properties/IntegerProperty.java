/*
 * Integer-typed AbstractProperty; set notifies listeners only when the new value differs by
 * equals.
 */
package com.zenvitor.android.common.properties;

/**
 * Observable Integer value.
 */
public class IntegerProperty extends AbstractProperty<Integer> {
	public IntegerProperty(Integer value) {
		super(value);
	}
}
