package com.melbenix.cli.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text as the server sends it ("yyyy-MM-dd HH:mm:ss", dates "yyyy-MM-dd") and as the screens
 * show it ("MM月dd日", "周一"). A text that cannot be parsed gives a null Date, and a null Date is
 * shown as "".
 */
public class DateUtil {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String fomatDate2String(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; text after the seconds (e.g. ".0") is ignored.
     */
    public static Date ConvertToDate(String dateTime) {
        return parse(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Parses "yyyy-MM-dd".
     */
    public static Date ConvertToDate_YYYYMMDD(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /**
     * The day of the week, "周日" to "周六".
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
     * "yyyy-MM-dd HH:mm:ss" to "MM月dd日".
     */
    public static String ConverToMMDD(String dateTime) {
        return fomatDate2String(ConvertToDate(dateTime), "MM月dd日");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "MM月dd日 周X HH:mm".
     */
    public static String ConverToMMDDWeekHHMM(String dateTime) {
        Date date = ConvertToDate(dateTime);
        if (date == null) {
            return "";
        }
        return fomatDate2String(date, "MM月dd日") + " " + getWeekOfDate(date) + " " + fomatDate2String(date, "HH:mm");
    }

    public static String formatYYMMDDHHMMSS(Date date) {
        return fomatDate2String(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Whole calendar days from start to end, times of day ignored (e.g. 12-19 23:00 to 12-20 01:00
     * is 1).
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar start = startOfDay(startDate);
        Calendar end = startOfDay(endDate);
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateTimeNow3() {
        return formatYYMMDDHHMMSS(new Date());
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
