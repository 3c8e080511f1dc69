package com.pelsarix.timeaxis.commonutils;

import android.content.Context;

import com.pelsarix.timeaxis.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Singleton for date formatting and for splitting millisecond spans into units. All dates are in
 * the default (local) time zone.
 */
public class TimeUtil {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static TimeUtil mTimeUtil;

    private TimeUtil() {
    }

    public static TimeUtil getInstance() {
        if (mTimeUtil == null) {
            synchronized (TimeUtil.class) {
                if (mTimeUtil == null) {
                    mTimeUtil = new TimeUtil();
                }
            }
        }
        return mTimeUtil;
    }

    /**
     * Calendar days from start's date to end's date, so 23:00 to 01:00 the next day is 1. Negative
     * when end is on an earlier day. Rounding absorbs 23- and 25-hour DST days.
     */
    public int getdayCount(long start, long end) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        long startDay = parseDate(c);
        c.setTimeInMillis(end);
        long endDay = parseDate(c);
        return (int) Math.round((endDay - startDay) / (double) DAY);
    }

    /**
     * The day as the number yyyyMMdd, e.g. 20261217.
     */
    public long formatDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100L + c.get(Calendar.DAY_OF_MONTH);
    }

    // 2026-12-17 20:00
    public String formatDayTimeString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    // 2026年12月17日 20:00
    public String formatDayStringTime(long millis) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * {days, hours within the day, minutes within the hour, seconds within the minute}.
     */
    public long[] getDayHourMinuteSecond(long millis) {
        return new long[]{millis / DAY, millis % DAY / HOUR, millis % HOUR / MINUTE, millis % MINUTE / SECOND};
    }

    /**
     * The whole span in each unit: {years, months, weeks, days, hours, minutes, seconds}, with a
     * week of 7 days. Each entry is a total, not a remainder. Years and months are whole calendar
     * ones, counted as {@link #getMonths} does.
     */
    public long[] getYmwdHms(long millis) {
        long months = getMonths(millis);
        return new long[]{months / 12, months, millis / (7 * DAY), millis / DAY,
                millis / HOUR, millis / MINUTE, millis / SECOND};
    }

    /**
     * Times left in millis for "frequency2 times every frequency1 units", counting whole periods
     * only. Units: 24 day, 25 week, 26 month, 27 year (whole calendar months, as getMonths counts).
     */
    public long getFrequency(int frequency1, int frequency2, int unit, long millis) {
        // A custom event may be entered with frequency 0.
        if (frequency1 <= 0) {
            return 0;
        }
        if (unit == 26 || unit == 27) {
            return getMonths(millis) / (frequency1 * (unit == 27 ? 12L : 1L)) * frequency2;
        }
        long period = (long) frequency1 * (unit == 25 ? 7 : 1) * DAY;
        return millis / period * frequency2;
    }

    /**
     * Whole months in a span, read as a date after the epoch the way the Time axis reads its
     * year/month/day countdown: (YEAR - 1970) * 12 + MONTH. In UTC, so the zone moves no month.
     * Example: 150 days are 1970-05-31, 4 months.
     */
    private long getMonths(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return (c.get(Calendar.YEAR) - 1970) * 12L + c.get(Calendar.MONTH);
    }

    /**
     * The calendar's date at 00:00:00.000. The calendar passed in is not changed.
     */
    public long parseDate(Calendar calendar) {
        return parseDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The date at 00:00:00.000 local time; month is 0-based as in Calendar. The calendar is
     * lenient, so day 0 is the last day of the previous month.
     */
    public long parseDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 0, 0, 0);
        return c.getTimeInMillis();
    }

    // Calendar.SUNDAY..SATURDAY -> 星期日..星期六
    public String parseWeek(Context context, int dayOfWeek) {
        int[] resIds = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat};
        return context.getString(resIds[dayOfWeek - Calendar.SUNDAY]);
    }
}
