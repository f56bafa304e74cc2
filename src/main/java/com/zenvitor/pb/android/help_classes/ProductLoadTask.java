/*
 * Fetch task that, back on the main thread, hands the product it found, or null, to the prompt
 * that started it.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.entities.products.IProduct;

class ProductLoadTask extends ProductFetchTask {

	final ProductDownloadPrompt prompt;
	
	ProductLoadTask(ProductDownloadPrompt prompt) {
		super(prompt);
		this.prompt = prompt;
	}
	
	@Override
	protected void onPostExecute(IProduct product)
	{
	    super.onPostExecute(product);
	    prompt.product = product;
	}

}
