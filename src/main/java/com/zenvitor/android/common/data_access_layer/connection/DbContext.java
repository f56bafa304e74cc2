/*
 * Base IDbContext holding a database name and directory path. The constructor creates the
 * directory if it is missing, so the path exists before any connection uses it.
 */
package com.zenvitor.android.common.data_access_layer.connection;

import java.io.File;

public abstract class DbContext implements IDbContext {

	private String path;
	private String name;
	
	protected DbContext(String name, String path) {
		this.name = name;
		this.path = path;


		File directory = new File(path);
		if (!directory.exists()) {
			directory.mkdirs();
		}

	}
	
	@Override
	public String getPath() {
		return path;
	}
	
	@Override
	public String getName() {
		return name; 
	}

}
