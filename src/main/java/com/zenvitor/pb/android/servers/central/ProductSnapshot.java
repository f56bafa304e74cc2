/*
 * Pairs an ordered product list with the count of pending entries at its head; instances are
 * swapped whole in ProductManager's AtomicReference, which compares them by identity, so two
 * snapshots with equal lists still differ.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.pb.android.media2.ProductPresenter;

import java.util.ArrayList;
import java.util.List;

class ProductSnapshot {
	public static final ProductSnapshot EMPTY = new ProductSnapshot(new ArrayList<ProductPresenter>(), 0);
	private final List<ProductPresenter> products;
	private final int pendingCount;
	public ProductSnapshot(final List<ProductPresenter> products, final int pendingCount) {
	    this.products = products;
	    this.pendingCount = pendingCount;
	}
	
	public List<ProductPresenter> getProducts() {
		return products;
	}
}
