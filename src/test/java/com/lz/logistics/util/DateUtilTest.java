/*
 * Checks DateUtil's formatting, parsing, day steps, comparison and labels in the default time
 * zone. Every input is built from fixed calendar fields by the at helper, so no expected value
 * depends on the clock. Results are compared as whole Date objects or exact strings.
 */
package com.lz.logistics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * DateUtil formats, parsing, day steps and comparison, in the local time zone.
 */
public class DateUtilTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * The month is 1-based here and turned into Calendar's 0-based month; clear() first zeroes
     * seconds and milliseconds, so two calls with the same fields give equal Dates.
     */
    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void formatsAndParsesBackTheSameFormats() {
        Date d = at(2026, 3, 5, 8, 7);
        assertEquals("2026-03-05", DateUtil.getStringDate(d));
        assertEquals("2026-03-05 08:07", DateUtil.getStringDate2(d));
        assertEquals("2026-03-05 08:07", DateUtil.getStringDate3(d.getTime()));
        assertEquals("08:07", DateUtil.getHMTime(d.getTime()));
        // This round trip through the minute format equals d only because at left seconds and
        // milliseconds at zero.
        assertEquals(d, DateUtil.StringToDate2(DateUtil.getStringDate3(d.getTime())));
        // A day parses to local midnight with 0 ms, as the calendar decorators compare it.
        assertEquals(at(2026, 3, 5, 0, 0), DateUtil.StringToDate("2026-03-05"));
    }

    @Test
    public void badTextParsesToNull() {
        assertNull(DateUtil.StringToDate(null));
        assertNull(DateUtil.StringToDate(""));
        assertNull(DateUtil.StringToDate("abc"));
        assertNull(DateUtil.StringToDate("2026-13-45"));
        // StringToDate2 needs the time part, so a bare day is rejected; 25:61 giving null shows
        // the parse does not roll over into the next day.
        assertNull(DateUtil.StringToDate2("2026-03-05"));
        assertNull(DateUtil.StringToDate2("2026-03-05 25:61"));
    }

    @Test
    public void dayStepsCrossMonthAndYearAndKeepTheTime() {
        // 31 December steps into a new year, and 28 February 2026 into 1 March since 2026 is not a
        // leap year; 9:30 survives every step.
        Date d = at(2026, 12, 31, 9, 30);
        assertEquals(at(2027, 1, 1, 9, 30), DateUtil.getNextDate(d));
        assertEquals(at(2026, 12, 30, 9, 30), DateUtil.getPreviousDate(d));
        assertEquals(at(2027, 1, 2, 9, 30), DateUtil.getDateAfter(d, 2));
        assertEquals(at(2026, 3, 1, 9, 30), DateUtil.getNextDate(at(2026, 2, 28, 9, 30)));
    }

    @Test
    public void compareDateIsTrueOnlyWhenTheFirstIsLater() {
        Date early = at(2026, 5, 1, 10, 0);
        Date late = at(2026, 5, 1, 10, 1);
        assertTrue(DateUtil.compareDate(late, early));
        assertFalse(DateUtil.compareDate(early, late));
        // Equal instants give false, so compareDate means strictly later; a null first date gives
        // false rather than throwing.
        assertFalse(DateUtil.compareDate(early, new Date(early.getTime())));
        assertFalse(DateUtil.compareDate(null, early));
    }

    @Test
    public void labelsForDaysCrossedDaysAndDurations() {
        Date d = at(2026, 12, 19, 15, 0);
        // 19 December 2026 falls on a Saturday, hence 周六 in both labels.
        assertEquals("12月19日 周六", DateUtil.getDateResult(d));
        assertEquals("2026-12-19 周六", DateUtil.getDateResult2(d));
        assertEquals("12月19日", DateUtil.getMonthAndDay2(d.getTime()));
        // The month and day carry no leading zero, unlike getStringDate.
        assertEquals("3月5日", DateUtil.getMonthAndDay2(at(2026, 3, 5, 0, 0).getTime()));

        // Zero crossed days gives an empty label, not "+0天".
        assertEquals("", DateUtil.getCrossDays(0));
        assertEquals("+1天", DateUtil.getCrossDays(1));

        // 08:00 to 06:00 one day later, as the hot-route list computes it.
        assertEquals("22小时", DateUtil.getDurationTime(6 * HOUR - 8 * HOUR + 24 * HOUR));
        // Under an hour the hours part is dropped, and whole hours drop the minutes, as 22小时 above
        // shows.
        assertEquals("1小时30分", DateUtil.getDurationTime(90 * MINUTE));
        assertEquals("45分", DateUtil.getDurationTime(45 * MINUTE));
    }
}
