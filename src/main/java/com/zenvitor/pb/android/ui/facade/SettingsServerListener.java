/*
 * Receives product lists from ProductManager while the fragment is resumed. A non-null list
 * replaces the shared static cache, a null one keeps the old cache, and the cache goes to
 * updateProduct in both cases.
 */
package com.zenvitor.pb.android.ui.facade;

import java.util.List;

import com.zenvitor.pb.android.media2.ProductPresenter;
import com.zenvitor.pb.android.servers.central.ProductListener;

class SettingsServerListener extends ProductListener {
    final SettingsFragment owner;

    SettingsServerListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProductsChanged(List<ProductPresenter> products) {
        super.onProductsChanged(products);
        if(products != null)
            SettingsFragment.products = products;
        owner.updateProduct(SettingsFragment.products);
    }
}
