package com.zenvitor.pb.android.help_classes.zodiac;

/**
 * Date span of one zodiac sign: start and end month (1-based) with their days, both ends
 * included.
 */
class ZodiacRange {
    private final int startMonth;
    private final int startDay;
    private final int endMonth;
    private final int endDay;

    /**
     * No check is made: the end month may be below the start month, and days are taken as given.
     */
    ZodiacRange(int startMonth, int startDay, int endMonth, int endDay) {
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public int getEndDay() {
        return endDay;
    }
}
