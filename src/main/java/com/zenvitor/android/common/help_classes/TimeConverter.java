/*
 * Builds SimpleDateFormat instances fixed to the US locale and UTC, so output does not vary with
 * device locale or time zone; each call returns a new formatter.
 */
package com.zenvitor.android.common.help_classes;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class TimeConverter {

	public static SimpleDateFormat createDefaultFormat() {
		// Date, then a space, then 24-hour time with milliseconds.
		return createFormat("yyyy-MM-dd HH:mm:ss.SSS");
	}

	public static SimpleDateFormat createFormat(String format){
		SimpleDateFormat sdf = null;
		sdf = new SimpleDateFormat(format, Locale.US);
		sdf.setTimeZone(new SimpleTimeZone(SimpleTimeZone.UTC_TIME, "UTC"));
		return sdf;
	}
}
