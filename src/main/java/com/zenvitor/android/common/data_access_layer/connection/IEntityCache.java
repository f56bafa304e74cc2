/*
 * Contract for a cache that can be emptied through clear.
 */
package com.zenvitor.android.common.data_access_layer.connection;

public interface IEntityCache {
	void clear();
}
