/*
 * Generic contract that turns an item of one type into a value of another.
 */
package com.zenvitor.android.common.models;

public interface IModelDecorator<T, V>{
	public V decorate(T item);
}
