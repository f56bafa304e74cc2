/*
 * Formats and parses dates for the app. Static methods format timestamps through a shared UTC
 * logFormat under the class lock, while a replaceable instance caches medium date formats per
 * locale string and formats clock times following the device's 12/24-hour setting. reset swaps in
 * a fresh instance, dropping its caches.
 */
package com.zenvitor.pb.android.servers.dates;

import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.logging.AppLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateFormats {
    private static volatile int timezoneOffset = 0;
    /**
     * SimpleDateFormat keeps mutable state, so the static methods using logFormat are
     * synchronized.
     */
    public static final SimpleDateFormat logFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);

    static {
        logFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        fileNameFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        reset();
    }

    public static synchronized void reset() {
        setInstance(new DateFormats());
    }

	private final Calendar calendar = Calendar.getInstance();
	private final Map<String, DateFormat> dateFormatCache = new HashMap<String, DateFormat>();
	private final Map<String, DateFormat> timeFormatCache = new HashMap<String, DateFormat>();

	private final Map<String, DateFormat> localeDateFormats = new HashMap<String, DateFormat>();
	/**
	 * Static initializers run in text order, so this instance replaces the one reset() installed
	 * in the static block above.
	 */
	private static DateFormats instance = new DateFormats();

	public static DateFormats getInstance() {
		return instance;
	}

	public String formatDateForLocale(Date date, String aLocale) {
		DateFormat dateFormat = getDateFormat(aLocale);
		return dateFormat.format(date);
	}

	public DateFormat getDateFormat(String aLocale) {
		DateFormat result = localeDateFormats.get(aLocale);
		if (result == null) {
			// The string is used as the Locale's language and the result is cached per string,
			// e.g. "de" builds a format once and reuses it afterwards.
			result = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale(aLocale));
			localeDateFormats.put(aLocale, result);
		}
		return result;
	}

	private static void setInstance(DateFormats instance) {
        DateFormats.instance = instance;
    }

    public static void setTimezoneOffset(int offset) {
        // Offsets above 3600 in absolute value are only logged, then stored anyway, e.g. 7200 logs
        // "BAD OFFSET - 7200".
        if (Math.abs(offset) > 3600) {
            AppLogger.logMessage(String.format("BAD OFFSET - %d", offset));
        }
        DateFormats.timezoneOffset = offset;
    }


	public String formatTime(Date date, boolean fullDate) {
		calendar.setTime(date);
		// Uses the device's default time zone and the instance's shared calendar.
		return formatCalendarTime(calendar, TimeZone.getDefault(), fullDate);
	}

    public static String formatCalendarTime(Calendar calendar, TimeZone timeZone, boolean fullDate) {
        String formattedDate;
		String dateParam = fullDate ? "dd/MM/yyyy - " : "";
        if (android.text.format.DateFormat.is24HourFormat(AppHelper.getContext())) {
			// fullDate prefixes "dd/MM/yyyy - "; the pattern uses the default locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat(dateParam + "HH:mm");
			dateFormat.setTimeZone(timeZone);

            formattedDate = dateFormat.format(calendar.getTime());
        } else {
            // The am/pm suffix comes from timeZone, the same zone as the printed hour.
            Calendar zoned = Calendar.getInstance(timeZone);
            zoned.setTime(calendar.getTime());
            // hours runs 0 to 23, so 13:05 gives "1:05 pm" and 00:30 gives "12:30 am", because the
            // h pattern prints 12 for hour 0.
            int hours = zoned.get(Calendar.HOUR_OF_DAY);
			SimpleDateFormat dateFormat = new SimpleDateFormat(dateParam + "h:mm");
			dateFormat.setTimeZone(timeZone);
            String time = dateFormat.format(calendar.getTime());
            String suffix = hours >= 12 ? "pm" : "am";
            formattedDate = String.format("%s %s", time, suffix);
        }
        return formattedDate;
    }

    public synchronized static String formatNow() {
        return formatTimestamp(new Date());
    }

    public synchronized static String formatTimestamp(Date d) {
        return logFormat.format(d);
    }

    public synchronized static Date parseTimestamp(String t) throws ParseException {
        return logFormat.parse(t);
    }

}
