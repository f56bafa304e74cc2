/*
 * Tracks product download, install and uninstall jobs. install, pause and uninstall save a
 * ProductDownloadEntry through DownloadQueue, then registerEntry stores it and submits the
 * matching task to the shared thread pool. A single-thread scheduler runs ProgressPoller, which
 * calls refreshProducts to save progress, drop finished entries and hand the list to the UI
 * handler, until nothing is active. The constructor starts RestoreCallable to rebuild the entries
 * from unfinished database rows, and getProducts waits for it before reading. Every method that
 * touches the map or the polling task holds this manager's lock.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.android.common.installation.IFileRequest;
import com.zenvitor.android.common.installation.IFileRequestArgs;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.download.queue.DownloadQueue;
import com.zenvitor.pb.android.install.DownloadEntriesTask;
import com.zenvitor.pb.android.install.LocalFileRequest;
import com.zenvitor.pb.android.install.ProductDataRemover;
import com.zenvitor.pb.android.install.ProductDownloadEntry;
import com.zenvitor.pb.android.install.ProductInstallTask;
import com.zenvitor.pb.android.install.ProductUninstallTask;
import com.zenvitor.pb.android.install.RemoteFileRequest;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.ThreadPools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ProductInstallManager {
	private final Context context;
	private final Handler handler;
	private DownloadQueue installationDao = new DownloadQueue();
	private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> pollingTask;
	/**
	 * Entries are stored under getProductName but looked up with getProductId, so a product is
	 * found again only when both give the same string.
	 */
	private final Map<String, ProductDownloadEntry> products = new HashMap<String, ProductDownloadEntry>();
	private DownloadEntriesTask listNotifier = new DownloadEntriesTask();
	private boolean	useLocalFiles = true;
	/**
	 * getProducts clears this once the restore reports true; it is volatile because getProducts
	 * reads and clears it outside the lock.
	 */
	private volatile Future<Boolean> restoreFuture;

	public ProductInstallManager(Context context, Handler handler){
		this.handler = handler;
		this.context = context;
		restoreFuture = ThreadPools.getFixedThreadPool().submit(new RestoreCallable(this));
	}	
	
	/**
	 * Starts a new download in state 6 or resumes one paused in state 3; an entry in any other
	 * state is left alone and false is returned. Each entry is saved before it is registered, so a
	 * database failure leaves no task submitted.
	 */
	public synchronized boolean install(IProduct product, boolean custom){
		boolean out = false;
		
		ProductDownloadEntry que = products.get(product.getProductId());
		if (que == null){
			try{
				que = new ProductDownloadEntry(product, 6, AppSession.getMediaDir());
			}
			catch(Exception ex){
				return out;
			}
			
			try {
				new DownloadQueue().insertEntry(que);
				registerEntry(que);
				broadcastChange(product);
				startPolling();
				out = true;
			} catch (DBaseException ex) {
				AppLogger.logError("INSTALLATION PRODUCT", ex);
			}			
		}
		else{
			//currently paused
			if (que.getState() == 3){
				try{
					que.setState(6);
					new DownloadQueue().updateEntry(que);
					registerEntry(que);
					broadcastChange(product);
					startPolling();
					out = true;
				}
				catch(Exception ex){
					AppLogger.logError("INSTALLATION PRODUCT", ex);
				}
			}
		}		
		return out;
	}
	
	public synchronized void pauseAll() {
		for (ProductDownloadEntry que: products.values())
			pauseEntry(que);
	}		
	
	public synchronized boolean pause(IProduct product){
		return pauseEntry(products.get(product.getProductId()));
	}
	
	/**
	 * Returns false for an unknown entry, or for one with no task, such as an entry restored in a
	 * state registerEntry gives no task.
	 */
	private boolean pauseEntry(ProductDownloadEntry que){
		boolean out = true;
		if (que == null)
			return false;
		Future<?> future = que.getTask();
		if (future == null)
			return false;
		try{
			// The paused state is saved first and the task is then cancelled with interruption; if
			// saving fails, the task keeps running and false is returned.
			que.setState(3);
			new DownloadQueue().updateEntry(que);
			future.cancel(true);
		}
		catch(Exception ex){
			AppLogger.logError("PAUSE PRODUCT", ex);
			out = false;
		}		
		return out;
	}
	
	/**
	 * With no tracked entry, the product data is removed first, and only if that succeeds is an
	 * entry in state 5 with offset -1 created and run. A paused entry is switched to state 5
	 * instead, and entries in other states are refused.
	 */
	public synchronized boolean uninstall(IProduct product) {	
		boolean result;
		
		ProductDownloadEntry que = products.get(product.getProductId());
		if (que == null){
			if (new ProductDataRemover(product).removeProductData())
			{
				try {
					que = new ProductDownloadEntry(product, 5, AppSession.getMediaDir());
				} catch (Exception e) {
					AppLogger.logException(e);
					return false;
				}
				// The download size is narrowed to int, so values beyond the int range wrap.
				int downloadLength = (int) product.getDownloadSize();
				que.setOffset(-1);
				que.setDownloadLength(downloadLength);
				
				try{
					new DownloadQueue().insertEntry(que);
					registerEntry(que);
					broadcastChange(product);
					startPolling();
					result = true;
				}
				catch(DBaseException ex){
					AppLogger.logError("UNINSTALLING PRODUCT", ex);
					result = false;
				}
			}
			else
				result = false;
		}
		else{
			//currently paused
			if (que.getState() == 3){
				try{
					que.setState(5);
					que.setOffset(-1);
					new DownloadQueue().updateEntry(que);
					registerEntry(que);
					broadcastChange(product);
					startPolling();
					result = true;
				}
				catch(Exception ex){
					AppLogger.logError("UNINSTALLING PRODUCT", ex);
					result = false;
				}
			}
			else
				result = false;
		}
		return result;
	}
	
	/**
	 * Uses a local file when local files are enabled and it is available, and otherwise a remote
	 * request, so the result is never null.
	 */
	public IFileRequest createFileRequest(IFileRequestArgs args) {
		IFileRequest file = null;
		
		if (useLocalFiles){
			LocalFileRequest localFile = new LocalFileRequest(args);
			if (localFile.isAvailable())
				file = localFile;
		}
		
		if (file == null)
			file = new RemoteFileRequest(args);
		
		return file;
	}
	
	private void cancelPolling(){
		if (pollingTask != null) {
			// cancel(false) lets a refresh that is already running finish, and clearing the field
			// lets startPolling schedule again later.
			pollingTask.cancel(false);
			pollingTask = null;
		}
	}
	
	private void startPolling(){
		// Only one poller runs at a time: the first refresh comes after 500 ms, then each next one
		// 1500 ms after the previous refresh ends.
		if (pollingTask == null)
			pollingTask = scheduler.scheduleWithFixedDelay(new ProgressPoller(this), 500, 1500, TimeUnit.MILLISECONDS);
	}
	
    final synchronized void refreshProducts(){		
		// Iterates over a copy because entries with action NONE are removed from the map inside
		// the loop.
		List<ProductDownloadEntry> products = new ArrayList<ProductDownloadEntry>(this.products.values());
		List<ProductDownloadEntry> result = new ArrayList<ProductDownloadEntry>(products.size());
		if (products.size() > 0) {			
			for (ProductDownloadEntry product : products) {
				EProductAction action = product.getAction();
				if (action == EProductAction.NONE) {
					this.products.remove(product.getProductName());
					LocalBroadcastManager.getInstance(this.context).sendBroadcast(createIntent(product.getProduct()));
				}
				
				// Entries removed as NONE are still added, so their final state is saved; only
				// PAUSE entries are skipped. For example, entries with NONE, PAUSE and one other
				// action give a result of two.
				if (action != EProductAction.PAUSE) {
					result.add(product);
				}
			}
			
			try {
				installationDao.updateEntries(result);
			} catch (DBaseException e) {
				AppLogger.logException(e);
			}				
			
			listNotifier.setEntries(result);		
			handler.postDelayed(listNotifier, 10);
		}	
		
		// An empty result, including an empty map, stops polling until the next install, uninstall
		// or restore starts it again.
		if (result.isEmpty())
			cancelPolling();
	}
	
	private void broadcastChange(IProduct product){
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(createIntent(product));
	}
	
	private static Intent createIntent(IProduct product){
		Intent intent = new Intent();
		intent.setAction("ProductInstallation");
		intent.putExtra("Id", product.getProductId());
		intent.putExtra("What", product.getProductId());
		return intent;
	}
	
	/**
	 * Always returns true, even when loading fails, so getProducts stops waiting after the first
	 * attempt.
	 */
	final synchronized boolean restoreProducts(){
		products.clear();
		try {
			List<ProductDownloadEntry> list = installationDao.getUnfinishedEntries();
			for(ProductDownloadEntry que: list)
				registerEntry(que);
			if (list.size() > 0)
				startPolling();
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		
		return true;
	}
	
	/**
	 * States 1 and 6 get an install task, and 4 and 5 an uninstall task; any other state, such as
	 * the paused 3, is stored without a task.
	 */
	private void registerEntry(ProductDownloadEntry que){
		products.put(que.getProductName(), que);
		
		Runnable task = null;
		switch(que.getState()){
			case 1:
			case 6:
				task = new ProductInstallTask(que, this);
				break;
			case 4:
			case 5:
				task = new ProductUninstallTask(que);
				break;
		}		
		
		if (task != null)
			que.setTask(ThreadPools.getFixedThreadPool().submit(task));
	}
	
	public List<IProduct> getProducts(){
		// Blocks outside the lock until the restore ends, so callers see the restored entries; if
		// get throws, the future is kept and the next call waits on it again.
		Future<Boolean> restore = restoreFuture;
		if (restore != null) {
			try {
				if (restore.get())
					restoreFuture = null;
			} catch (Exception ex) {
				AppLogger.logException(ex);
			}			
		}
		
		List<IProduct> out = new ArrayList<IProduct>();
		synchronized (this) {
			for (ProductDownloadEntry que: products.values())
				out.add(que.getProduct());	
			// Sorted largest download size first.
			Collections.sort(out, new ProductComparator(this));
		}
		return out;
	}	
}
