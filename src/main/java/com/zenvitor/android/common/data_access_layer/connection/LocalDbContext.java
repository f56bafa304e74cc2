/*
 * Concrete DbContext that only passes name and path to the base constructor, which creates the
 * directory.
 */
package com.zenvitor.android.common.data_access_layer.connection;

public class LocalDbContext extends DbContext {
	
	public LocalDbContext(String name, String path) {
		super(name, path);
	}

}
