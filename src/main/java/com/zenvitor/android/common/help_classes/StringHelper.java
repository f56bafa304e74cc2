/*
 * Small string utilities: null-tolerant lowercasing, an emptiness check that delegates to
 * TextUtils, and megabyte formatting.
 */
package com.zenvitor.android.common.help_classes;

import android.text.TextUtils;

public class StringHelper {
	
	public static String toMegabytesText(long bytes) {
		// Integer division truncates, so 1,572,864 bytes gives 1, and anything under one full
		// megabyte, zero included, is reported as 1.
		long MB = (bytes / (1024 * 1024));
		if (MB == 0)
			MB = 1;
		return String.valueOf(MB);
	}

	public static boolean isEmpty(CharSequence str) {
		return TextUtils.isEmpty(str);
	}

	public static String toLowerCase(String text) {
		if (text != null)
			text = text.toLowerCase();
		return text;

	}

}
