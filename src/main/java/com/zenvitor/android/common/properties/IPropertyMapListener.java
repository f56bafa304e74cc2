package com.zenvitor.android.common.properties;

/**
 * Told when the value of a property of any type changes; one listener can serve several
 * properties.
 */
public interface IPropertyMapListener {
	<T> void onPropertyChanged(AbstractProperty property, T oldValue, T newValue);
}
