/*
 * Clickable text span that draws its text bold in a given color without an underline and forwards
 * clicks to an optional listener.
 */
package com.zenvitor.android.common.help_classes.spannable;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class BracesSpan extends ClickableSpan {

	private final int color;
	private final IBracesSpanListener listener;
	private static final Typeface boldTypeface;

	static {
		// Created once when the class loads and shared by every instance.
		boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
	}

	public BracesSpan(int color, IBracesSpanListener listener) {
		super();
		this.color = color;
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		// With a null listener the span only styles the text.
		if (listener != null)
			listener.onSpanClicked();
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setColor(color);
		// Removes the underline that ClickableSpan draws by default.
		paint.setUnderlineText(false);
		paint.setTypeface(boldTypeface);
	}
}
