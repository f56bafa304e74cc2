package com.zenvitor.android.common.help_classes;

import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Typefaces loaded from the font files in assets/fonts, each loaded once and then reused.
 */
public class FontHelper {

	public enum EFont {
		ROBOTO_MEDIUM("Roboto-Medium.ttf");

		/**
		 * File name under assets/fonts.
		 */
		final String fileName;

		EFont(String fileName) {
			this.fileName = fileName;
		}
	}

	/**
	 * Touched only inside the synchronized getTypeface, so it needs no other locking.
	 */
	private static final Map<EFont, Typeface> typefaces = new EnumMap<EFont, Typeface>(EFont.class);

	/**
	 * Matches the value against the font names, ignoring case; any other value gives defaultFont.
	 */
	public static EFont parseFont(String value, EFont defaultFont) {
		// A null value matches no name and gives defaultFont.
		for (EFont font : EFont.values())
			if (font.name().equalsIgnoreCase(value))
				return font;
		return defaultFont;
	}

	/**
	 * Synchronized so two threads asking for the same font at once load its file only once.
	 */
	public static synchronized Typeface getTypeface(EFont font) {
		Typeface typeface = typefaces.get(font);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(ContextHelper.getContext().getAssets(), "fonts/" + font.fileName);
			typefaces.put(font, typeface);
		}
		return typeface;
	}
}
