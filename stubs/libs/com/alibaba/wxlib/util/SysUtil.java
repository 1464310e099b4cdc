/**
 * Stand-in for the Alibaba mobile IM SDK's process utility (not served): the IM service process
 * does not exist, so no process is it.
 */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    private SysUtil() {
    }

    public static void setApplication(Application application) {
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }
}
