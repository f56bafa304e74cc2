/*
 * Maps calendar dates to zodiac signs and maps each sign to a localized name and an icon resource.
 * A table of month and day ranges, kept in a fixed insertion order, is scanned to find the sign
 * for a given month and day. getZodiacForDate turns a Date into a one-based month and a day before
 * the lookup, while the name and icon lookups are plain switches over the sign.
 */
package com.zenvitor.pb.android.help_classes.zodiac;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZodiacHelper {

    /**
     * Each range holds start month, start day, end month and end day, with both ends inclusive.
     * Capricorn runs from December 22 to January 19, so it crosses the year end. In every month
     * one range ends on some day and another begins the next day.
     */
    private static Map<ZodiacSign, ZodiacRange> rangesByZodiac = new LinkedHashMap<ZodiacSign, ZodiacRange>() {{
       put(ZodiacSign.ARIES, new ZodiacRange(3,21, 4,19));
       put(ZodiacSign.TAURUS, new ZodiacRange(4,20, 5,20));
       put(ZodiacSign.GEMINI, new ZodiacRange(5,21, 6,20));
       put(ZodiacSign.CANCER, new ZodiacRange(6,21, 7,22));
       put(ZodiacSign.LEO, new ZodiacRange(7,23, 8,22));
       put(ZodiacSign.VIRGO, new ZodiacRange(8,23, 9,22));
       put(ZodiacSign.LIBRA, new ZodiacRange(9,23, 10,22));
       put(ZodiacSign.SCORPIO, new ZodiacRange(10,23, 11,21));
       put(ZodiacSign.SAGITTARIUS, new ZodiacRange(11,22, 12,21));
       put(ZodiacSign.CAPRICORN, new ZodiacRange(12,22, 1,19));
       put(ZodiacSign.AQUARIUS, new ZodiacRange(1,20, 2,18));
       put(ZodiacSign.PISCES, new ZodiacRange(2,19, 3,20));
    }};

    /**
     * Names are read from string resources through the app context. A null sign throws from the
     * switch, and the empty default is returned only for a sign with no case.
     */
    public static String getZodiacName(ZodiacSign type) {
        String name = "";
        switch (type) {
            case ARIES:
                name = AppHelper.getContext().getString(R.string.aries);
                break;
            case TAURUS:
                name = AppHelper.getContext().getString(R.string.taurus);
                break;
            case GEMINI:
                name = AppHelper.getContext().getString(R.string.gemini);
                break;
            case CANCER:
                name = AppHelper.getContext().getString(R.string.cancer);
                break;
            case LEO:
                name = AppHelper.getContext().getString(R.string.leo);
                break;
            case VIRGO:
                name = AppHelper.getContext().getString(R.string.virgo);
                break;
            case LIBRA:
                name = AppHelper.getContext().getString(R.string.libra);
                break;
            case SCORPIO:
                name = AppHelper.getContext().getString(R.string.scorpio);
                break;
            case SAGITTARIUS:
                name = AppHelper.getContext().getString(R.string.sagittarius);
                break;
            case CAPRICORN:
                name = AppHelper.getContext().getString(R.string.capricorn);
                break;
            case AQUARIUS:
                name = AppHelper.getContext().getString(R.string.aquarius);
                break;
            case PISCES:
                name = AppHelper.getContext().getString(R.string.pisces);
                break;
        }
        return name;
    }

    public static ZodiacSign getZodiacForDate(Date date) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH counts from zero, so one is added to match the one-based months in
            // the table.
            return getZodiacForMonthDay(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
        }
        catch (Exception ex) {
            // Any exception while reading the date, including the IllegalArgumentException from
            // the month and day lookup, yields LEO.
            return ZodiacSign.LEO;
        }
    }

    /**
     * Scans the ranges in table order. A sign matches when the month is its start month and the
     * day is on or after the start day, or when the month is its end month and the day is on or
     * before the end day. For example, January 5 matches Capricorn's end, and January 25 matches
     * Aquarius's start.
     */
    public static ZodiacSign getZodiacForMonthDay(int month, int day) {
        // The day is checked only against 1 to 31, not against the length of the month, so
        // February 30 passes and returns PISCES.
        if (month < 1 || month > 12 || day < 1 || day > 31)
            throw new IllegalArgumentException();
        for (Map.Entry<ZodiacSign, ZodiacRange> entry : rangesByZodiac.entrySet()) {
            if (entry.getValue().getStartMonth() == month && day >= entry.getValue().getStartDay())
                return entry.getKey();
            if (entry.getValue().getEndMonth() == month && day <= entry.getValue().getEndDay())
                return entry.getKey();
        }
        // Because each month from 1 to 12 is fully covered by a start and an end range, this line
        // is not reached for arguments that pass the check above.
        return null;
    }

    public static int getZodiacIconRes(ZodiacSign type) {
        // -1 is returned for a sign that has no case below.
        int iconRes = -1;
        switch (type) {
            case ARIES:
                iconRes = R.drawable.ic_zodiac_aries;
                break;
            case TAURUS:
                iconRes = R.drawable.ic_zodiac_taurus;
                break;
            case GEMINI:
                iconRes = R.drawable.ic_zodiac_gemini;
                break;
            case CANCER:
                iconRes = R.drawable.ic_zodiac_cancer;
                break;
            case LEO:
                iconRes = R.drawable.ic_zodiac_leo;
                break;
            case VIRGO:
                iconRes = R.drawable.ic_zodiac_virgo;
                break;
            case LIBRA:
                iconRes = R.drawable.ic_zodiac_libra;
                break;
            case SCORPIO:
                iconRes = R.drawable.ic_zodiac_scorpio;
                break;
            case SAGITTARIUS:
                iconRes = R.drawable.ic_zodiac_sagittarius;
                break;
            case CAPRICORN:
                iconRes = R.drawable.ic_zodiac_capricorn;
                break;
            case AQUARIUS:
                iconRes = R.drawable.ic_zodiac_aquarius;
                break;
            case PISCES:
                iconRes = R.drawable.ic_zodiac_pisces;
                break;
        }
        return iconRes;
    }

}
