package com.pelsarix.timeaxis.commonutils;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Lunar (Chinese calendar) dates through android.icu's ChineseCalendar. Only local dates are
 * mapped: the lunar side works on midnight UTC of the date, so the device time zone cannot shift
 * a day.
 */
public class LunarUtil {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /**
     * True lunar months {first day, last day} (yyyyMMdd) whose first day ICU's approximate new moon
     * (a few minutes from midnight China time) puts one day off. Found by checking every ICU month
     * start of 2020-2100 against precise new moon times.
     */
    private static final int[][] FIXED_MONTHS = {{20270206, 20270307}, {20300104, 20300202},
            {20300203, 20300303}, {20700312, 20700410}};
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * 00:00 local time of the next New Year's Eve (the day before the first day of the first
     * lunar month) that has not started yet. On the eve itself this is next year's eve.
     */
    public static long getNewYearsEve() {
        long now = Calendar.getInstance().getTimeInMillis();
        Calendar utc = utcCalendar();
        for (int year = Calendar.getInstance().get(Calendar.YEAR); ; year++) {
            // 1 June is always in the lunar year that starts in the same Gregorian year.
            ChineseCalendar lunar = new ChineseCalendar(TimeZone.GMT_ZONE, Locale.CHINA);
            lunar.setTimeInMillis(utcMidnight(year, Calendar.JUNE, 1));
            lunar.set(ChineseCalendar.MONTH, 0);
            lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
            lunar.set(ChineseCalendar.DAY_OF_MONTH, 1);
            // ICU may be a day off (FIXED_MONTHS): take the first day from the day before that
            // really is 正月初一.
            long day = lunar.getTimeInMillis() - DAY;
            while (!Arrays.equals(lunarDate(day), new int[]{0, 0, 1})) {
                day += DAY;
            }
            utc.setTimeInMillis(day);
            // Day - 1 may be 0, which the lenient calendar takes as the last day of January.
            long eve = TimeUtil.getInstance().parseDate(utc.get(Calendar.YEAR),
                    utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH) - 1);
            if (eve > now) {
                return eve;
            }
        }
    }

    /**
     * The lunar date and local time of millis, e.g. "农历腊月廿九 20:00" or "农历闰四月初一 08:30".
     */
    public static String getlunarString(Context context, long millis) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        int[] date = lunarDate(utcMidnight(local.get(Calendar.YEAR), local.get(Calendar.MONTH),
                local.get(Calendar.DAY_OF_MONTH)));
        return String.format(Locale.getDefault(), "农历%s%s%s %02d:%02d", date[1] == 1 ? "闰" : "",
                MONTHS[date[0]], DAYS[date[2] - 1], local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE));
    }

    /**
     * {month 0-11, leap 0/1, day 1-30} of the date whose UTC midnight is utcDay.
     */
    private static int[] lunarDate(long utcDay) {
        int day = 0;
        for (int[] month : FIXED_MONTHS) {
            long first = utcMidnight(month[0] / 10000, month[0] / 100 % 100 - 1, month[0] % 100);
            long last = utcMidnight(month[1] / 10000, month[1] / 100 % 100 - 1, month[1] % 100);
            if (utcDay >= first && utcDay <= last) {
                day = (int) ((utcDay - first) / DAY) + 1;
                // ICU names the month right in its middle.
                utcDay = first + 15 * DAY;
            }
        }
        ChineseCalendar lunar = new ChineseCalendar(TimeZone.GMT_ZONE, Locale.CHINA);
        lunar.setTimeInMillis(utcDay);
        return new int[]{lunar.get(ChineseCalendar.MONTH), lunar.get(ChineseCalendar.IS_LEAP_MONTH),
                day > 0 ? day : lunar.get(ChineseCalendar.DAY_OF_MONTH)};
    }

    private static Calendar utcCalendar() {
        return new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
    }

    private static long utcMidnight(int year, int month, int day) {
        Calendar c = utcCalendar();
        c.clear();
        c.set(year, month, day, 0, 0, 0);
        return c.getTimeInMillis();
    }
}
