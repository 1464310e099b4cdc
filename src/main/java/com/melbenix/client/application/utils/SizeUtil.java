package com.melbenix.client.application.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px from the system display metrics, for code that has no Context at hand; the screen width
 * comes from DensityUtil.
 */
public class SizeUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
