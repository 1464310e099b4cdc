/*
 * Passes each message through String.valueOf, so a null message is logged as "null".
 */
package com.melbenix.cli.utils;

import android.util.Log;

/**
 * android.util.Log with a default tag for the calls that give none.
 */
public class MyLog {
    /**
     * The tag used by the overloads that take no tag.
     */
    private static final String TAG = "MyLog";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Log appends the throwable's stack trace to the message.
     */
    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        Log.w(TAG, String.valueOf(msg), tr);
    }
}
