package com.zenvitor.android.common.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * Observable list value. Only replacing the list with set notifies; changing its items does not.
 */
public class ListProperty<E> extends AbstractProperty<List<E>> {
	public ListProperty(List<E> value) {
		super(value);
	}

	/**
	 * Starts with a new list holding the one item.
	 */
	public ListProperty(E item) {
		// The item is added after super, because super must be the first statement and needs the
		// list already.
		super(new ArrayList<E>());
		get().add(item);
	}

	/**
	 * Returns this as a ListProperty so calls can be chained.
	 */
	@Override
	public ListProperty<E> addListener(IPropertyListener<List<E>> listener) {
		super.addListener(listener);
		return this;
	}
}
