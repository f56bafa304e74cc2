/*
 * Uninstalls a product. It marks the entry as uninstalling (state 4) and persists that, deletes
 * the product's database file and folder, sets offset and download length to -1, deletes the
 * product record, sets the product state to -1 and the entry state to 2, and drops the task.
 */
package com.zenvitor.pb.android.install;

import com.zenvitor.pb.android.download.queue.DownloadQueue;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.storage.ProductProvider;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class ProductUninstallTask implements Runnable {
	private final ProductDownloadEntry entry;
	
	public ProductUninstallTask(final ProductDownloadEntry entry) {
		this.entry = entry;
	}
	
	@Override
	public void run() {
		try {
			entry.setState(4);
			new DownloadQueue().updateEntry(entry);
			
			File dbFile = entry.getDatabaseFile();
			// deleteQuietly does not throw when a path is missing, so a partly installed product
			// still gets its record removed.
			FileUtils.deleteQuietly(dbFile);
			
			File pFolder = entry.getProductFolder();
			FileUtils.deleteQuietly(pFolder);

			entry.setOffset(-1);
			entry.setDownloadLength(-1);
			new ProductProvider().deleteProduct(entry.getProduct());
			entry.getProduct().setState(-1);
			entry.setState(2);
			entry.setTask(null);
		} catch(Exception e) {
			AppLogger.logException(e);
		}
	}
}
