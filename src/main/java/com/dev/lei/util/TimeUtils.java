package com.dev.lei.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings in the formats the backend and the pickers use.
 */
public class TimeUtils {

    /** Full date and time, as the list and statistics queries send it. */
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Minute precision, the format of the authorization time pickers. */
    private static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    /** Digits only, for times written without separators. */
    private static final String PATTERN_COMPACT = "yyyyMMddHHmmss";

    private TimeUtils() {
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getFormatDate(Date date) {
        return format(date, PATTERN_DATE_TIME);
    }

    public static String getDateString(Date date) {
        return format(date, PATTERN_DATE_TIME);
    }

    public static String getNowDateString() {
        return getFormatDate(new Date());
    }

    /**
     * The time agoMillis before now, e.g. 86400000L * 30 gives the moment 30 days ago.
     */
    public static String getLastDateString(long agoMillis) {
        return getFormatDate(new Date(System.currentTimeMillis() - agoMillis));
    }

    /**
     * Like getLastDateString, at minute precision: 0 is now and a negative value lies ahead,
     * so -86400000 is this time tomorrow.
     */
    public static String getAuthorDateString(int agoMillis) {
        return format(new Date(System.currentTimeMillis() - agoMillis), PATTERN_MINUTE);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not match.
     */
    public static Date getParseDateTime(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN_DATE_TIME, Locale.getDefault()).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses a time without '-' separators, e.g. "20240102030405" or "2024/01/02 03:04:05":
     * the first 14 digits are read as yyyyMMddHHmmss. Null when there are fewer digits or they
     * do not form a date.
     */
    public static Date getParseDateTime2(String time) {
        if (time == null) {
            return null;
        }
        String digits = time.replaceAll("[^0-9]", "");
        if (digits.length() < 14) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_COMPACT, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(digits.substring(0, 14));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Number of days in a month; month is 1-based (2 is February).
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
