/**
 * Stand-in for blankj utilcode's DeviceUtils (the library is served only as an AndroidX build).
 */
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
