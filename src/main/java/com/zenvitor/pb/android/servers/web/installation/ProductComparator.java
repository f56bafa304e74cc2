package com.zenvitor.pb.android.servers.web.installation;

import com.zenvitor.android.common.entities.products.IProduct;

import java.util.Comparator;

class ProductComparator implements Comparator<IProduct> {
	final ProductInstallManager manager;
	
	ProductComparator(ProductInstallManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public int compare(IProduct lhs, IProduct rhs) {
		return compareBySize(lhs, rhs);
	}
	
	/**
	 * Descending by download size. The long difference is narrowed to int, so gaps beyond the int
	 * range can flip the sign.
	 */
	public int compareBySize(IProduct product1, IProduct product2){
		return (int)(product2.getDownloadSize() - product1.getDownloadSize());
	}
}
