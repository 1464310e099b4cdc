package com.melbenix.client.application.utils;

import android.app.Activity;

/**
 * Screen height of an activity, from DensityUtil.
 */
public class CommonUtils {

    public static int getScreenHeight(Activity activity) {
        return DensityUtil.getScreenHeight(activity);
    }
}
