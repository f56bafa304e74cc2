/*
 * Describes one inline image: its lookup key, extra keys, drawable resource and an optional symbol
 * string, and leaves drawable creation to its holder.
 */
package com.zenvitor.android.common.help_classes.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ImageTextGroup {

	private final IImageTextHolder holder;

	public final String[] keys;
	public final String key;
	public final int resId;
	public final String symbol;

	/**
	 * A code point of -1 means no symbol, and symbol is then the empty string.
	 */
	private static int noCodePoint = -1;

	public ImageTextGroup(IImageTextHolder holder, String key, int resId, int codePoint, String... keys){
		this.holder = holder;
		this.keys = keys;
		this.key = key;
		this.resId = resId;
		// Character.toChars yields a surrogate pair for code points above 0xFFFF and throws
		// IllegalArgumentException for an invalid one.
		if(codePoint != noCodePoint)
			symbol = new String(Character.toChars(codePoint));
		else
			symbol = "";
	}

	public Drawable getDrawable(Context context, int textSize){
		return holder.getDrawable(context, this, textSize);
	}
}
