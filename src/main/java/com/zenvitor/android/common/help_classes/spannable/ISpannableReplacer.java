package com.zenvitor.android.common.help_classes.spannable;

/**
 * Replaces each matched range with new text that may carry spans.
 */
public interface ISpannableReplacer {
	/**
	 * Replace string by span
	 * @param group      string that pattern matched
	 */
	TextEntry replace(String group);
	int getGroupIndex();
}
