/*
 * Raw comparator over LanguageUser objects: the higher rating sorts first, and ties go to the
 * lower sort position; other types fail with ClassCastException.
 */
package com.zenvitor.pb.android.help_classes;

import java.util.Comparator;

final class RatingComparator implements Comparator {

	public int compare(Object first, Object second) {
		return this.compareRatingThenSort((LanguageUser) first, (LanguageUser) second);
	}

	public int compareRatingThenSort(LanguageUser o1, LanguageUser o2) {
		int value = o2.getRating() - o1.getRating();
		if (value == 0) {
			value = o1.getSortOrder() - o2.getSortOrder();
		}

		return value;
	}
}
