/*
 * Background task that finds a product by its id, first in the list from the central server and
 * then in the local product store.
 */
package com.zenvitor.pb.android.help_classes;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.pb.android.storage.ProductProvider;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.CentralClient;

import java.util.List;

public class ProductFetchTask extends AsyncTask<String, Integer, IProduct> {
    
    final ProductDownloadPrompt prompt;
    
    public ProductFetchTask(ProductDownloadPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    protected IProduct doInBackground(String... params) {
        // Only the first parameter is read.
        String productTag = params[0];
        
        IProduct asyncRes = null;
        List<IProduct> products = CentralClient.getProducts();
        // A null or empty server list leads straight to the local lookup.
        if (products != null && products.size() > 0)
            for (IProduct product : products) {
                if (product.getProductId().equals(productTag)) {
                    asyncRes = product;
                    break;
                }
            }
        
        // Only the local lookup is guarded; an error there is logged and the task yields null.
        try{
            if (asyncRes == null){
                ProductProvider sqliteProvider = new ProductProvider();
                asyncRes = sqliteProvider.getProductByKey(productTag);
            }
        }catch(Exception e){
            AppLogger.logException(e);
        }
        return asyncRes;
    }
        
}
