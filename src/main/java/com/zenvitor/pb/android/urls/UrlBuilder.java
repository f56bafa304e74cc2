/*
 * Appends "?lng=" and the current language code, so the url must not already hold a query string.
 */
package com.zenvitor.pb.android.urls;

import com.zenvitor.pb.android.help_classes.AppLanguageHelper;

public class UrlBuilder {
	public static String appendLanguage(String url) {
		return url + "?lng=" + AppLanguageHelper.getLanguageCode();
	}
}
