/*
 * Applies the pending action of each entry in the last list given to setEntries; the first
 * exception is logged and ends the pass.
 */
package com.zenvitor.pb.android.install;

import com.zenvitor.pb.android.logging.AppLogger;

import java.util.List;

public class DownloadEntriesTask implements Runnable {
	private volatile List<ProductDownloadEntry> entries;
	
	public void setEntries(List<ProductDownloadEntry> entries){
		this.entries = entries;
	}

	@Override
	public void run(){
		try {
			// Read the volatile field once, so a concurrent setEntries cannot swap the list in the
			// middle of the loop.
			List<ProductDownloadEntry> pentries = entries;
			if (pentries != null){
				for (ProductDownloadEntry entry : pentries) 
					entry.applyAction();
			}
		} catch(Exception e) {
			AppLogger.logException(e);
		}
	}
}
