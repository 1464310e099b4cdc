/*
 * Tells whether a given process id is among the running processes that ActivityManager reports.
 */
package com.melbenix.cli.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统
 */
public class SystemUtils {

    /**
     * Scans getRunningAppProcesses for the pid. It returns false when the service is missing, the
     * list is null or no entry matches. On recent Android versions the list holds only the
     * caller's own processes.
     */
    public static boolean isAppAlive(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            // 没有运行中的进程时返回 null
            if (procInfos == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                if (procInfo.pid == pid) {
                    return true;
                }
            }
        }
        return false;
    }

}
