/** Stand-in for the NetEase NIM UIKit log utility (not served): writes to android.util.Log. */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
