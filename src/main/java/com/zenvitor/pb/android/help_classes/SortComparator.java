/*
 * Raw comparator ordering LanguageUser objects by ascending sort position alone, so sort 1 comes
 * before sort 4.
 */
package com.zenvitor.pb.android.help_classes;

import java.util.Comparator;

final class SortComparator implements Comparator {

	public int compare(Object first, Object second) {
		return this.compareSortOrder((LanguageUser) first, (LanguageUser) second);
	}

	public int compareSortOrder(LanguageUser o1, LanguageUser o2) {
		return o1.getSortOrder() - o2.getSortOrder();
	}
}
