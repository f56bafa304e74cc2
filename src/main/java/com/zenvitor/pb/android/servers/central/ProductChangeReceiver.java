package com.zenvitor.pb.android.servers.central;

import com.zenvitor.pb.android.servers.receivers.ReceiverProduct;

final class ProductChangeReceiver extends ReceiverProduct {
	
	@Override
	public void onProductChanged(String productCode) {
		ProductSnapshot snapshot = ProductManager.snapshot.get();
		// Rebuilds the order from the current list and replaces the snapshot without a
		// compare-and-set.
		ProductManager.snapshot.set(ProductManager.buildSnapshot(snapshot.getProducts()));
		// Listeners receive the old snapshot's list, not the rebuilt one.
		ProductManager.notifyListeners(snapshot.getProducts());
	}
}
