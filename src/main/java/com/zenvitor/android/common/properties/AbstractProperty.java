package com.zenvitor.android.common.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * Observable value. Listeners are told after a set that changes the value, in the order they were
 * added.
 */
public class AbstractProperty<T> {
	private T value;
	private final List<IPropertyListener<T>> listeners = new ArrayList<IPropertyListener<T>>();

	public AbstractProperty(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}

	/**
	 * Setting an equal value tells nobody. Returns this so calls can be chained.
	 */
	public AbstractProperty<T> set(T value) {
		T oldValue = this.value;
		this.value = value;
		// Compares null-safely: null then null is no change, and null then any value is one.
		if (oldValue == null ? value != null : !oldValue.equals(value)) {
			// Loops over a copy, so a listener can add listeners during the call; those only hear
			// later changes.
			for (IPropertyListener<T> listener : new ArrayList<IPropertyListener<T>>(listeners))
				listener.onPropertyChanged(this, oldValue, value);
		}
		return this;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public AbstractProperty<T> addListener(IPropertyListener<T> listener) {
		listeners.add(listener);
		return this;
	}
}
