/*
 * Orders presenters by ascending version code: codes 3 and 7 give 3 - 7 = -4, so 3 sorts first.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.pb.android.media2.ProductPresenter;

import java.util.Comparator;

final class ProductOrderComparator implements Comparator<ProductPresenter> {
	@Override
	public int compare(ProductPresenter left, ProductPresenter right) {
		int leftW = left.getVersionCode();
		int rightW = right.getVersionCode();
		return leftW - rightW;
	}
}
