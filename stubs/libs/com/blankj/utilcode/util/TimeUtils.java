/**
 * Stand-in for blankj utilcode's TimeUtils (the library is served only as an AndroidX build):
 * a time as a span relative to now, in the library's Chinese wording.
 */
package com.blankj.utilcode.util;

import java.util.Calendar;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Future times give the full date and time; under a second "刚刚"; under a minute "n秒前";
     * under an hour "n分钟前"; today "今天HH:mm"; yesterday "昨天HH:mm"; earlier "yyyy-MM-dd".
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return String.format(Locale.getDefault(), "%tc", millis);
        }
        if (span < 1000) {
            return "刚刚";
        }
        if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        }
        if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startOfToday = calendar.getTimeInMillis();
        if (millis >= startOfToday) {
            return String.format("今天%tR", millis);
        }
        if (millis >= startOfToday - 24 * 60 * 60 * 1000L) {
            return String.format("昨天%tR", millis);
        }
        return String.format("%tF", millis);
    }
}
