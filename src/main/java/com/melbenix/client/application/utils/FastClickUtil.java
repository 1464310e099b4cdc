/*
 * Reports a click as fast when it comes within 500 ms of the last click that was accepted.
 */
package com.melbenix.client.application.utils;

public class FastClickUtil {
    /** 防止重复提交 */
    private static long lastClickTime;

    /**
     * 判断是否是快速点击
     * @return
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged. With an accepted click at 1000 ms, a
        // click at 1300 ms is fast and a click at 1600 ms is accepted.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
