/*
 * Holds resource ids and a line limit for one review entry. It resolves the icon bitmap and the
 * styled note text from resources each time they are requested.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.spannable.TextFormatter;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.promo.PromoSpans;

class ReviewItemInfo {
	
	private final int headerText;
	private final int iconResId;
	private final int noteResId;
	private final int lineLimit;
	
	/**
	 * Returns a string resource id, not the text itself.
	 */
	public int getHeaderText() {
		return headerText;
	}
	
	final Bitmap getIcon() {
		return ImageHelper.getBitmap(iconResId);
	}
	
	/**
	 * A new span formatter is made on each call, and styled patterns in the string resource are
	 * turned into spans.
	 */
	final CharSequence getNoteText() {
		SpannableStringBuilder str = new SpannableStringBuilder(AppHelper.getString(noteResId));
		str = TextFormatter.replaceSpans(str, PromoSpans.styledPattern, new PromoSpans());
		return str;
	}
	
	public ReviewItemInfo(int lineLimit, int headerText, int iconResId, int noteResId) {
		this.lineLimit = lineLimit;
		this.headerText = headerText;
		this.iconResId = iconResId;
		this.noteResId = noteResId;
	}

	public int getLineLimit() {
		return lineLimit;
	}
}
