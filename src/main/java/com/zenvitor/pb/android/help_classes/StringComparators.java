package com.zenvitor.pb.android.help_classes;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders display texts the way the app's language sorts them.
 */
public class StringComparators {
	public static final StringComparators instance = new StringComparators();

	public Comparator<Object> getComparator() {
		// Looked up on each call, so a locale change applies to the next comparator.
		return Collator.getInstance(AppLanguageHelper.getLocale());
	}
}
