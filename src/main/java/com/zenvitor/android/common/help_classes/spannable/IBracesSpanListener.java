/*
 * Called when a BracesSpan is clicked.
 */
package com.zenvitor.android.common.help_classes.spannable;

public interface IBracesSpanListener {
	void onSpanClicked();
}
