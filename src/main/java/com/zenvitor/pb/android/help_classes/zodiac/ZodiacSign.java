/*
 * Twelve zodiac signs that ZodiacHelper maps to date ranges, names and icons.
 */
package com.zenvitor.pb.android.help_classes.zodiac;

public enum ZodiacSign {
    ARIES,
    LEO,
    SAGITTARIUS,
    TAURUS,
    VIRGO,
    CAPRICORN,
    GEMINI,
    LIBRA,
    AQUARIUS,
    CANCER,
    SCORPIO,
    PISCES;
}
