package com.zenvitor.pb.android.help_classes;

import android.text.TextUtils;

/**
 * Turns typed text into full-text search queries.
 */
public class SearchQueryBuilder {

	/**
	 * Every word as a prefix: "buenos di" gives "buenos* di*".
	 */
	public static String toPrefixQuery(String text) {
		return TextUtils.join("* ", words(text)) + "*";
	}

	/**
	 * Any of the words: "buenos dias" gives "buenos OR dias".
	 */
	public static String toOrQuery(String text) {
		return TextUtils.join(" OR ", words(text));
	}

	private static String[] words(String text) {
		// Blank text gives one empty word, so the prefix query is "*" and the OR query is empty.
		return text.trim().split("\\s+");
	}
}
