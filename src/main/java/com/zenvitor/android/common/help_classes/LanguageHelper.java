/*
 * Static language helpers: default and fallback language codes, the device locale string, fixed
 * lists of Chinese locales, a set of Cyrillic language codes, and conversion of a language code to
 * a Locale. The default and the fallback are the same, the language of Locale.US.
 */
package com.zenvitor.android.common.help_classes;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class LanguageHelper {
	public enum ELanguagePermission {
		NONE, DEVELOPER_MODE
	}

	public static String getDefaultLanguage() {
		return Locale.US.getLanguage();
	}

	public static String getFallbackLanguage() {
		return Locale.US.getLanguage();
	}

	public static String getDeviceLocale() {
		// Locale.toString joins language and country with an underscore, as in en_US, rather than
		// giving a hyphenated language tag.
		return Locale.getDefault().toString();
	}
	
	//#region Locales
	protected final static List<Locale> simplifiedChineseLocales = new ArrayList<Locale>();
	protected final static List<Locale> traditionalChineseLocales = new ArrayList<Locale>();
	static {
		// CHINA, PRC and SIMPLIFIED_CHINESE are all the same zh_CN locale, so the list holds equal
		// entries, while CHINESE is the language alone.
		simplifiedChineseLocales.add(Locale.CHINA);
		simplifiedChineseLocales.add(Locale.CHINESE);
		simplifiedChineseLocales.add(Locale.PRC);
		simplifiedChineseLocales.add(Locale.SIMPLIFIED_CHINESE);
		
		traditionalChineseLocales.add(Locale.TAIWAN);
		traditionalChineseLocales.add(Locale.TRADITIONAL_CHINESE);
	}
	//#endregion
	
	//#region Cyrillic Languages
	protected final static HashSet<String> cyrillicLanguages = new HashSet<String>();
	static {
		cyrillicLanguages.add("uk");
		cyrillicLanguages.add("be");
		cyrillicLanguages.add("ru");
	}
	//#endregion
	
	protected static Locale toLocale(String lang) {
		// Example: "zh-CN" gives simplified and "zh-TW" gives traditional Chinese, any other code
		// (even "zh") goes to new Locale as given, and null or empty gives the device default; the
		// match is exact, so "zh-cn" is not caught.
		if (!TextUtils.isEmpty(lang)) {
			if (lang.compareTo("zh-CN") == 0)
				return Locale.SIMPLIFIED_CHINESE;
			if (lang.compareTo("zh-TW") == 0)
				return Locale.TRADITIONAL_CHINESE;
			return new Locale(lang);
		}
		return Locale.getDefault();
	}
}
