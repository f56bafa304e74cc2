/*
 * Orders presenters by descending download size, since the operands are swapped: sizes 100 and 400
 * give 400 - 100 = 300, so 400 sorts first.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.pb.android.media2.ProductPresenter;

import java.util.Comparator;

final class ProductRankComparator implements Comparator<ProductPresenter> {
	@Override
	public int compare(ProductPresenter left, ProductPresenter right) {
		long leftW = right.getDownloadSize();
		long rightW = left.getDownloadSize();
		long result = leftW - rightW;
		return (int)result;
	}
}
