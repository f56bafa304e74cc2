/*
 * Rebuilds the manager's unfinished entries on a pool thread; the manager submits it on
 * construction, and getProducts waits for its result.
 */
package com.zenvitor.pb.android.servers.web.installation;

import java.util.concurrent.Callable;

class RestoreCallable implements Callable<Boolean> {	
	final ProductInstallManager manager;
	
	RestoreCallable(ProductInstallManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	 public Boolean call() {
		return restore();
	 } 
	
	public Boolean restore(){
		return manager.restoreProducts();
	}
}
