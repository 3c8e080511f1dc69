/*
 * Checks TimeUtil with spans built from the SECOND and DAY constants and with UTC or local
 * timestamps. It covers splitting a span into clock parts, the total in each unit, how many times
 * a repeating event fits in a span, and calendar-day counting and formatting. The calendar-year
 * and calendar-month cases measure back from a fixed moment, 2026-12-17 12:00 UTC.
 */
package com.pelsarix.timeaxis.commonutils;

import com.pelsarix.timeaxis.AppHost;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The spans and counts the countdowns and calculators show. */
public class TimeUtilTest extends AppHost {

    private static final long SECOND = 1000;
    /**
     * SECOND is a long, so the product is computed in long arithmetic: 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * SECOND;
    private final TimeUtil timeUtil = TimeUtil.getInstance();

    /**
     * Builds a local time with seconds and milliseconds at zero. The month is 1-based here.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void spanSplitsIntoDaysHoursMinutesSeconds() {
        // 3661 s is 1 h + 1 min + 1 s, so one day plus that splits into 1, 1, 1, 1. One second
        // short of a day gives 0 days and 23:59:59.
        assertArrayEquals(new long[]{1, 1, 1, 1}, timeUtil.getDayHourMinuteSecond(DAY + 3661 * SECOND));
        assertArrayEquals(new long[]{0, 23, 59, 59}, timeUtil.getDayHourMinuteSecond(DAY - SECOND));
    }

    /**
     * Reads an ISO date-time as UTC, so these spans do not depend on the default time zone.
     */
    private static long utc(String time) {
        return LocalDateTime.parse(time).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    @Test
    public void spanInEachUnitIsTheWholeSpan() {
        long span = 400 * DAY + 3600 * SECOND;
        // The 400 days and 1 hour give: 1 whole year of 365 days, 13 whole 30-day months, 400 / 7
        // = 57 weeks and 400 days. They also give 400 × 24 + 1 = 9601 hours, 9601 × 60 = 576,060
        // minutes and × 60 = 34,563,600 seconds.
        assertArrayEquals(new long[]{1, 13, 57, 400, 9601, 576060, 34563600},
                timeUtil.getYmwdHms(span));
        // Whole calendar years and months: born 1990-12-20, 35 until the birthday and 431 months
        // (not 36 and 438 by 365 and 30 days); born 2026-07-20 06:00, 4 months.
        long now = utc("2026-12-17T12:00");
        long[] lived = timeUtil.getYmwdHms(now - utc("1990-12-20T00:00"));
        assertEquals("35 431", lived[0] + " " + lived[1]);
        assertEquals(4, timeUtil.getYmwdHms(now - utc("2026-07-20T06:00"))[1]);
    }

    @Test
    public void timesLeftCountWholePeriodsOfEachUnit() {
        // frequency2 times every frequency1 units
        assertEquals(30, timeUtil.getFrequency(1, 3, 24, 10 * DAY + 5 * SECOND));
        // Code 25 counts weeks. Ten weeks hold 3 whole 3-week periods, at once each, so the result
        // is 3.
        assertEquals(3, timeUtil.getFrequency(3, 1, 25, 10 * 7 * DAY));
        // An empty span yields 0, and so does a period of 0 units on the next line.
        assertEquals(0, timeUtil.getFrequency(1, 1, 24, 0));
        assertEquals(0, timeUtil.getFrequency(0, 1, 26, 400 * DAY));
        // Months and years are whole calendar ones: 521 months until 2070-05-20 14:30, every two
        // months three times; a week before its 43rd anniversary, 42 years.
        long now = utc("2026-12-17T12:00");
        // Code 26 counts whole calendar months.
        assertEquals(521, timeUtil.getFrequency(1, 1, 26, utc("2070-05-20T14:30") - now));
        // The 521 months hold 260 whole two-month periods, and 260 × 3 = 780.
        assertEquals(780, timeUtil.getFrequency(2, 3, 26, utc("2070-05-20T14:30") - now));
        // Code 27 counts whole calendar years.
        assertEquals(42, timeUtil.getFrequency(1, 1, 27, utc("2069-12-10T12:00") - now));
    }

    @Test
    public void dayCountFollowsTheCalendarDate() {
        // Counts changes of calendar date, not 24-hour blocks. Two hours across midnight give 1,
        // and almost a whole day within one date gives 0.
        assertEquals(1, timeUtil.getdayCount(at(2026, 12, 17, 23, 0), at(2026, 12, 18, 1, 0)));
        assertEquals(0, timeUtil.getdayCount(at(2026, 12, 17, 0, 5), at(2026, 12, 17, 23, 55)));
        // A later start gives a negative count across the year boundary: 2027-01-02 back to
        // 2026-12-30 is -3.
        assertEquals(-3, timeUtil.getdayCount(at(2027, 1, 2, 9, 0), at(2026, 12, 30, 18, 0)));
        // formatDay packs the local date as the number yyyyMMdd.
        assertEquals(20261217L, timeUtil.formatDay(new java.util.Date(at(2026, 12, 17, 23, 59))));
        // The month argument counts from 0 here, so 2 means March.
        assertEquals(at(2027, 3, 1, 0, 0), timeUtil.parseDate(2027, 2, 1));
    }
}
