/*
 * Checks LunarUtil against the Spring Festival dates of 2027 to 2030, using timestamps for local
 * midnight built by day().
 */
package com.pelsarix.timeaxis.commonutils;

import com.pelsarix.timeaxis.AppHost;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LunarUtil against known Spring Festival dates. */
public class LunarUtilTest extends AppHost {

    /**
     * Calendar months count from 0, so the month is passed as month - 1. clear() first drops the
     * current time of day and milliseconds, so the result is exactly 00:00:00.000 local time.
     */
    private static long day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Test
    public void newYearsEveIsTheDayBeforeTheNextSpringFestival() {
        long[] springFestivals = {day(2027, 2, 6), day(2028, 1, 26), day(2029, 2, 13), day(2030, 2, 3)};
        // Expects the eve of the first listed festival whose eve is still in the future. For
        // 2027-02-06 that is 2027-02-05 00:00, one 86,400,000 ms day earlier. If every eve has
        // passed, the expected value stays 0.
        long now = System.currentTimeMillis();
        long expected = 0;
        for (long festival : springFestivals) {
            long eve = festival - 24 * 60 * 60 * 1000L;
            if (eve > now) {
                expected = eve;
                break;
            }
        }
        assertEquals(expected, LunarUtil.getNewYearsEve());
    }

    @Test
    public void lunarDatesOfKnownDays() {
        assertEquals("农历正月初一 00:00", LunarUtil.getlunarString(null, day(2027, 2, 6)));
        // The day before a Spring Festival belongs to the twelfth lunar month. Only the prefix is
        // compared, so the day name is not checked.
        assertTrue(LunarUtil.getlunarString(null, day(2027, 2, 5)).startsWith("农历腊月"));
        // (8 * 60 + 30) minutes × 60,000 ms gives 30,600,000 ms after midnight, which must print
        // as 08:30.
        assertEquals("农历正月初一 08:30", LunarUtil.getlunarString(null, day(2028, 1, 26) + (8 * 60 + 30) * 60000L));
        assertTrue(LunarUtil.getlunarString(null, day(2028, 1, 25)).startsWith("农历腊月"));
    }
}
