package com.zenvitor.android.common.properties;

/**
 * Told when the value of a property changes.
 */
public interface IPropertyListener<T> {
	/**
	 * property is the instance whose set changed the value.
	 */
	void onPropertyChanged(AbstractProperty property, T oldValue, T newValue);
}
