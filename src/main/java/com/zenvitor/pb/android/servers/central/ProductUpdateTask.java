/*
 * Load task that publishes its result on the UI thread only when the snapshot it started from is
 * still current, and then tells its own listener; if the compare fails the result is discarded and
 * the listener is never called.
 */
package com.zenvitor.pb.android.servers.central;

final class ProductUpdateTask extends ProductLoadTask {
	final ProductSnapshot initialSnapshot;
	final ProductListener listener;
	
	ProductUpdateTask(ProductSnapshot initialSnapshot, ProductListener listener) {
		super();
		this.initialSnapshot = initialSnapshot;
		this.listener = listener;
	}
	
	@Override
	protected void onPostExecute(ProductSnapshot result) {
		deliverResult(result);
	}

	protected void deliverResult(ProductSnapshot result) {
		super.onPostExecute(result);
		
        // Deliver only if no other update has replaced the snapshot in the meantime
        if (ProductManager.snapshot.compareAndSet(initialSnapshot, result))
        	listener.onProductsChanged(result.getProducts());
	}
}
