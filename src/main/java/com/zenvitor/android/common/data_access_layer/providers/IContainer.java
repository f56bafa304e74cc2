/*
 * An identified entry that accepts child objects, as filled by Joiner.
 */
package com.zenvitor.android.common.data_access_layer.providers;

public interface IContainer<V> extends IEntry {
	public void addChild(V child);
}
