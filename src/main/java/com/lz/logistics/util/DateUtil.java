package com.lz.logistics.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and day steps, all in the device's time zone. Parsing returns null on a bad or null
 * text and never throws; formatting a null date gives "".
 */
public class DateUtil {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final long MINUTE = 60 * 1000L;

    private static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd", the day format the server takes and sends. */
    public static String getStringDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String getStringDate2(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** "yyyy-MM-dd HH:mm" of a time in ms; StringToDate2 reads it back. */
    public static String getStringDate3(long millis) {
        return format("yyyy-MM-dd HH:mm", new Date(millis));
    }

    /** Local midnight of a "yyyy-MM-dd" day, or null. */
    public static Date StringToDate(String text) {
        return parse("yyyy-MM-dd", text);
    }

    /** Parses "yyyy-MM-dd HH:mm", or null. */
    public static Date StringToDate2(String text) {
        return parse("yyyy-MM-dd HH:mm", text);
    }

    /** "HH:mm" of a time in ms. */
    public static String getHMTime(long millis) {
        return format("HH:mm", new Date(millis));
    }

    /** Suffix after an arrival time that falls days later: "" for 0, "+1天" for 1. */
    public static String getCrossDays(int days) {
        return days > 0 ? "+" + days + "天" : "";
    }

    /** A span in ms as hours and minutes, e.g. "22小时", "1小时30分", "45分". */
    public static String getDurationTime(long millis) {
        long minutes = millis / MINUTE;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "分";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分";
    }

    /** True when a is later than b; false if either is null. */
    public static boolean compareDate(Date a, Date b) {
        return a != null && b != null && a.getTime() > b.getTime();
    }

    /** The same time of day, days later (earlier for a negative count); null for null. */
    public static Date getDateAfter(Date date, int days) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static Date getPreviousDate(Date date) {
        return getDateAfter(date, -1);
    }

    public static Date getNextDate(Date date) {
        return getDateAfter(date, 1);
    }

    /** Day label, e.g. "12月19日 周六". */
    public static String getDateResult(Date date) {
        if (date == null) {
            return "";
        }
        return format("M月d日", date) + " " + week(date);
    }

    /** Day label with the year, e.g. "2026-12-19 周六". */
    public static String getDateResult2(Date date) {
        if (date == null) {
            return "";
        }
        return format("yyyy-MM-dd", date) + " " + week(date);
    }

    /** Month and day of a time in ms, e.g. "12月19日". */
    public static String getMonthAndDay2(long millis) {
        return format("M月d日", new Date(millis));
    }

    private static String week(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
