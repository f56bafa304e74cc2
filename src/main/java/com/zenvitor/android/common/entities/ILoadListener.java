/*
 * Callback with one method that hands a result of type T to the listener.
 */
package com.zenvitor.android.common.entities;

public interface ILoadListener<T> {
	void onLoaded(T obj);
}
