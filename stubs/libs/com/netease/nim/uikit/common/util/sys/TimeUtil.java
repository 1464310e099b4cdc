/**
 * Stand-in for the NetEase NIM UIKit time utility (not served). Date-times are
 * "yyyy-MM-dd HH:mm:ss"; dates are "yyyy-MM-dd".
 */
package com.netease.nim.uikit.common.util.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private TimeUtil() {
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when the text is null or not in that form. */
    public static Date getDateFromFormatString(String formatDate) {
        if (formatDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATETIME, Locale.getDefault()).parse(formatDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDatetime2() {
        return new SimpleDateFormat(DATETIME, Locale.getDefault()).format(new Date());
    }

    /** A date without zero padding ("2019-5-3") as "yyyy-MM-dd" ("2019-05-03"); other text comes back unchanged. */
    public static String getFormForString(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.getDefault());
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
