package com.zenvitor.android.common.help_classes.spannable;

/**
 * Adds a span over each matched range and leaves the text as it is.
 */
public interface ISpannableCreator {
	/**
	 * Create span for group string
	 * @param group      string that pattern matched
	 */
	Object create(String group);

	/**
	 * Which regex group is passed to create; 0 is the whole match.
	 */
	int getGroupIndex();
}
