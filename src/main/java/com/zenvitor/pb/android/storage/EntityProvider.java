/*
 * Base provider for per-product databases. When a connection id has no open connection in
 * ConnectionRegistry, getConnection looks up the product with that id and acquires a new
 * connection built by an ItemConnectionFactory for that product.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.connection.ItemConnectionFactory;
import com.zenvitor.pb.android.entries.IndexedEntry;
import com.zenvitor.pb.android.entities.products.Product;

public abstract class EntityProvider<T extends IndexedEntry> extends AbstractProvider {
    private static final ProviderLock lock = new ProviderLock();

    @Override
    protected IRepositoryConnection getConnection(int connectionId) {
        IRepositoryConnection connection = ConnectionRegistry.getConnection(connectionId);
        if (connection == null) { // the connection id is the id of the product whose database is opened
            ProductProvider listProducts = new ProductProvider();
            Product product = listProducts.getProductById(connectionId);
            // The factory receives getProductId() of the product that was found, not the
            // connection id itself.
            connection = ConnectionRegistry.acquireConnection(connectionId, new ItemConnectionFactory(product.getProductId()));
        }
        return connection;
    }
}
