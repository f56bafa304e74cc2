/*
 * On a product-installed broadcast, re-sorts the current snapshot's products, stores the result
 * and pushes it to every registered listener.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.pb.android.servers.receivers.ReceiverProduct;

final class ProductChangeReceiver extends ReceiverProduct {
	
	@Override
	public void onProductInstalled(String productCode) {
		ProductSnapshot snapshot = ProductManager.buildSnapshot(ProductManager.snapshot.get().getProducts());
		// This replacement makes a running ProductUpdateTask's compareAndSet fail, so its result
		// is dropped.
		ProductManager.snapshot.set(snapshot);
		// Listeners receive the rebuilt list.
		ProductManager.notifyListeners(snapshot.getProducts());
	}
}
