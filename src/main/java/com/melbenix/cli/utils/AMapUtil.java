package com.melbenix.cli.utils;

import java.text.DecimalFormat;

/**
 * Route distances and durations as text for the route summary.
 */
public class AMapUtil {

    /**
     * Meters as "850米" below 1 km, otherwise as "3.2公里".
     */
    public static String getFriendlyLength(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        return new DecimalFormat("0.#").format(meters / 1000.0) + "公里";
    }

    /**
     * Seconds as "45秒", "12分钟" or "1小时5分钟".
     */
    public static String getFriendlyTime(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        int minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
