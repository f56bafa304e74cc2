/*
 * Runs one manager refresh each time it is called; ProductInstallManager schedules it with a fixed
 * delay while entries are active.
 */
package com.zenvitor.pb.android.servers.web.installation;

class ProgressPoller implements Runnable{	
	final ProductInstallManager manager;
	
	ProgressPoller(ProductInstallManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void run() {
		manager.refreshProducts();
	}
}
