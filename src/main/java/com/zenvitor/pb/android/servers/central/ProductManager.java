/*
 * Keeps the current ordered product list in an atomic snapshot and hands it to listeners.
 * requestProducts serves the cached list directly or, when it is empty or a refresh is forced,
 * starts a ProductUpdateTask on the worker pool; that task and ProductChangeReceiver both replace
 * the snapshot, and buildSnapshot decides the order. Loading the class registers the receiver, so
 * AppHelper's program controller must exist by first use.
 */
package com.zenvitor.pb.android.servers.central;

import android.support.v4.content.LocalBroadcastManager;

import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.media2.ProductPresenter;
import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.servers.receivers.ReceiverProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class ProductManager {
	private final static ReceiverProduct productReceiver = new ProductChangeReceiver();
	private static Comparator<ProductPresenter> rankComparator = new ProductRankComparator();
	private static Comparator<ProductPresenter> orderComparator = new ProductOrderComparator();
	/**
	 * Listeners for broadcast-driven changes; being a set, adding the same listener twice keeps
	 * one entry.
	 */
	private static Set<ProductListener> listeners;
	static AtomicReference<ProductSnapshot> snapshot;

	static {
		LocalBroadcastManager.getInstance(AppHelper.getProgramController()).registerReceiver(productReceiver, ReceiverProduct.createFilter());
		listeners = new HashSet<ProductListener>();
		snapshot = new AtomicReference<ProductSnapshot>(ProductSnapshot.EMPTY);
	}
	
	public static void addListener(ProductListener item) {
		listeners.add(item);
	}
	
	public static void removeListener(ProductListener item) {
		listeners.remove(item);
	}
	
	static void notifyListeners(List<ProductPresenter> items) {
		for(ProductListener l : listeners) {
			l.onProductsChanged(items);
		}
	}

	public static void requestProducts(final ProductListener listener, final String productCode, boolean force) {
		// The snapshot read here is the one the task later compares against, so its result is
		// delivered only if nothing replaced it meanwhile.
		ProductSnapshot snapshot = ProductManager.snapshot.get();
        List<ProductPresenter> result = snapshot.getProducts();
		if (result.isEmpty() || force) {
			// The listener passed here receives only this task's result; it is not added to
			// listeners.
			new ProductUpdateTask(snapshot, listener).executeOnExecutor(ThreadPools.workerPool, productCode);
		} else {
			// Cached path: the callback runs synchronously on the calling thread.
			listener.onProductsChanged(result);
		}
	}
	
	// Orders products: pending actions first, then installed ones, then the rest.
	static ProductSnapshot buildSnapshot(final List<ProductPresenter> items) {
        List<ProductPresenter> result = new ArrayList<ProductPresenter>(items.size());
        List<ProductPresenter> available = new ArrayList<ProductPresenter>();
        List<ProductPresenter> pending = new ArrayList<ProductPresenter>();
        List<ProductPresenter> rest = new ArrayList<ProductPresenter>();
        for (ProductPresenter p : items) {
            final EProductAction action = p.getAction();
            // INSTALLED with installedCode above 0 goes to available; NONE, or INSTALLED with a
            // code of 0 or less, goes to rest; every other action is pending.
            if (action == EProductAction.NONE || action == EProductAction.INSTALLED) {
            	if (action == EProductAction.INSTALLED && p.getInstalledCode() > 0) {
            		available.add(p);
            	} else {
            		rest.add(p);
            	}
            } else {
                pending.add(p);
            }
        }

        // Pending and available are ordered larger download size first, rest by ascending version
        // code.
        Collections.sort(pending, rankComparator);
        Collections.sort(available, rankComparator);
        Collections.sort(rest, orderComparator);

        result.addAll(pending);
        result.addAll(available);
        result.addAll(rest);
        return new ProductSnapshot(result, pending.size());
    }
}
