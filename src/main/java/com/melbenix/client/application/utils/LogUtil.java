package com.melbenix.client.application.utils;

import android.util.Log;

import com.melbenix.client.application.BuildConfig;

/**
 * App log. isLog follows BuildConfig.DEBUG: it turns logging on and, elsewhere, keeps the release
 * SDKs (Bugly, Umeng) off.
 */
public class LogUtil {
    private static final String TAG = "client";

    public static final boolean isLog = BuildConfig.DEBUG;

    public static void E(String msg) {
        if (isLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void I(String msg) {
        if (isLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
