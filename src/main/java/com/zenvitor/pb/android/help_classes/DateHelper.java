package com.zenvitor.pb.android.help_classes;

import com.zenvitor.pb.android.servers.dates.DateFormats;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for stored settings and profile ages.
 */
public class DateHelper {

	/**
	 * Reads a date stored in the app's timestamp format; an empty or unreadable text gives null.
	 */
	public static Date parseIsoDate(String text) {
		try {
			// Null or empty text returns null without parsing.
			return text == null || text.isEmpty() ? null : DateFormats.parseTimestamp(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Whole years from one date to a later one, e.g. 2000-05-10 to 2020-05-09 gives 19.
	 */
	public static int yearsBetween(Date from, Date to) {
		// Both dates are read in the default time zone.
		Calendar start = Calendar.getInstance();
		start.setTime(from);
		Calendar end = Calendar.getInstance();
		end.setTime(to);
		int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
		// A 29 February start counts its year on 1 March in common years; a to before from gives
		// zero or less.
		if (end.get(Calendar.MONTH) < start.get(Calendar.MONTH)
				|| end.get(Calendar.MONTH) == start.get(Calendar.MONTH) && end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH))
			years--;
		return years;
	}
}
