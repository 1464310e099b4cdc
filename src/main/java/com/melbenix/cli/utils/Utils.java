/*
 * Holds the application context set by init and returns it from getContext, which throws until
 * init has run.
 */
package com.melbenix.cli.utils;

import android.content.Context;

public class Utils {

    private static Context mContext;

    /*
    获取ApplicationContext
     */
    public static Context getContext() {
        if (mContext != null)
            return mContext;
        throw new NullPointerException("should be initialized in application");
    }

    /*
    初始化
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
