/*
 * Background loader that merges products from the bound central service with locally stored ones,
 * drops duplicate product ids, adds one product loaded by code, and returns them ordered as a
 * ProductSnapshot. Subclasses decide what to do with the result on the UI thread.
 */
package com.zenvitor.pb.android.servers.central;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.pb.android.help_classes.BitmapCache;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.ProductPresenter;
import com.zenvitor.pb.android.storage.ProductProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract class ProductLoadTask extends AsyncTask<String, Void, ProductSnapshot> {
	@Override
	protected ProductSnapshot doInBackground(String... productCode) {
		return loadProducts(productCode);
	}
	
	protected ProductSnapshot loadProducts(String... productCode) {
		ProductSnapshot result;
		try {
			ProductProvider pp = new ProductProvider();
            // Server products come first, so on a duplicate id the server copy wins: server A, B
            // plus local B, C give A, B (from the server), C.
            List<IProduct> allProducts = CentralClient.getProducts();
            allProducts.addAll(pp.getAllProducts());
            
			List<ProductPresenter> products = new ArrayList<ProductPresenter>();
            Set<String> existingNames = new HashSet<String>();
            // One cache is shared as the image callback of every presenter built in this load.
            BitmapCache imageLoader = new BitmapCache();
            
            for (IProduct product : allProducts) {
                // Set.add returns false for an id already seen, which skips the later duplicate.
                if (existingNames.add(product.getProductId())) {
                	products.add(new ProductPresenter(product).setCallback(imageLoader));
                }
            }
            
            // Uses only the first code; no product from the server (null) leaves the local ones.
            // Failures, including a missing argument, end in the catch and produce an empty
            // snapshot.
            IProduct product = pp.loadProduct(productCode[0]);
            if (product != null && !existingNames.contains(product.getProductId())) {
            	products.add(new ProductPresenter(product).setCallback(imageLoader));
            }
			
			result = ProductManager.buildSnapshot(products);
		} catch (Exception ex) {
			result = ProductSnapshot.EMPTY;
			AppLogger.logException(ex);
		}
		return result;
	}
}
