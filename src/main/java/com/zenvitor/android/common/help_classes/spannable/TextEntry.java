/*
 * Pairs replacement text with an optional span, either a single object or a List of spans.
 */
package com.zenvitor.android.common.help_classes.spannable;

public class TextEntry {

	public TextEntry(String text){
		this(text, null);
	}

	public TextEntry(String text, Object span){
		this.text = text;
		this.span = span;
	}

	public final String text;
	public final Object span;
}
