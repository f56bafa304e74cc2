/*
 * Turns each {text} match into the inner text carrying a clickable, colored BracesSpan, for use
 * with TextFormatter.replaceSpans.
 */
package com.zenvitor.android.common.help_classes.spannable;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.help_classes.ContextHelper;

import java.util.regex.Pattern;

public class BracesSpanCreator implements ISpannableReplacer {

	/**
	 * The lazy .*? stops at the first closing brace, so "{a} or {b}" gives two matches.
	 */
	public static final Pattern bracesPattern = Pattern.compile("\\{(.*?)\\}");

	/**
	 * Read once at class load, so ContextHelper must already have a context when this class is
	 * first used.
	 */
	private final static int linkColor = ContextHelper.getContext().getResources().getColor(R.color.lrp_blue2);
	private IBracesSpanListener listener;

	public BracesSpanCreator(IBracesSpanListener listener){
		this.listener = listener;
	}

	@Override
	public TextEntry replace(String text) {
		return new TextEntry(text, new BracesSpan(linkColor, listener));
	}

	@Override
	public int getGroupIndex() {
		// Group 1 is the text inside the braces, so the braces themselves are dropped.
		return 1;
	}
}
