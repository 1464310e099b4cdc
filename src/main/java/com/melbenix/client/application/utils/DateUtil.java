package com.melbenix.client.application.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date formatting and parsing in local time. The parse methods return null instead of throwing.
 */
public class DateUtil {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String[] PATTERNS = {DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", DATE_PATTERN};
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String format(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses "yyyy-MM-dd" (single-digit month and day are accepted).
     */
    public static Date parse(String date) {
        return parse(date, DATE_PATTERN);
    }

    public static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses a date with or without time: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
     */
    public static Date parseNoException(String date) {
        for (String pattern : PATTERNS) {
            Date d = parse(date, pattern);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    public static Date StrToDate(String date) {
        return parseNoException(date);
    }

    /**
     * Reformats a time string, e.g. ("2017-03-05 10:20", "yyyy-MM-dd HH:mm", "MM-dd") gives "03-05".
     */
    public static String getHour(String time, String fromPattern, String toPattern) {
        return format(parse(time, fromPattern), toPattern);
    }

    /**
     * "周一" … "周日"; "" for null.
     */
    public static String getWeek(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "星期一" … "星期日"; "" for null.
     */
    public static String getWeekOfDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Day of the week of a "yyyy-MM-dd" date.
     */
    public static String getSundays(String date) {
        return getWeek(parseNoException(date));
    }

    /**
     * True when date is strictly later than than.
     */
    public static boolean isNewer(Date date, Date than) {
        return date != null && than != null && date.after(than);
    }

    /**
     * True when the day of the given month (1-12) comes after the calendar's day. The year is not
     * given: a month up to six months ahead counts as coming (January after a December), one
     * further ahead as gone.
     */
    public static boolean isNewer2(int day, int month, Calendar calendar) {
        int ahead = (month - (calendar.get(Calendar.MONTH) + 1) + 12) % 12;
        return ahead == 0 ? day > calendar.get(Calendar.DAY_OF_MONTH) : ahead <= 6;
    }

    /**
     * The date the given number of months from now.
     */
    public static Date getMonthToDate(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * Every day from start to end, both included, each at the time of day of start.
     */
    public static List<Date> getDatesBetweenTwoDate(Date start, Date end) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        while (!calendar.getTime().after(end)) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * The digits of a "yyyy-MM-dd HH:mm:ss" time, "yyyyMMddHHmmss", used in the insurance temp id.
     */
    public static String InsuranceDataToString(String time) {
        return format(parseNoException(time), "yyyyMMddHHmmss");
    }
}
