/*
 * Callback for product list changes with an empty default, so subclasses override it only if
 * needed; NONE is a shared no-op instance.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.pb.android.media2.ProductPresenter;

import java.util.List;

abstract public class ProductListener {
	public static final ProductListener NONE = new NoopProductListener();
	
	public void onProductsChanged(List<ProductPresenter> items) {}
}
