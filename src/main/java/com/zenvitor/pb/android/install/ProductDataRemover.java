/*
 * Removes an installed product's data by deleting its word lookup rows by product id and then
 * saving the product record, returning false if either step throws.
 */
package com.zenvitor.pb.android.install;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.pb.android.storage.ProductProvider;
import com.zenvitor.pb.android.storage.WordLookup;
import com.zenvitor.pb.android.logging.AppLogger;

public class ProductDataRemover {
	private final IProduct product;
	
	public ProductDataRemover(final IProduct product) {
		this.product = product;
	}

	public boolean removeProductData() {
		ProductProvider pstore = new ProductProvider();
		boolean success = true;
		try {
			int productId = product.getId();			
			// The product is saved only after its lookup rows are gone; a failure in the delete
			// skips the save.
			new WordLookup().deleteByProduct(productId);
			pstore.saveProduct(product);
		} catch (Exception e) {
			AppLogger.logException(e);
			success = false;
		}
		return success;
	}
}
