/**
 * Stand-in for the Alibaba mobile IM SDK (not served): the IM service is absent. Set-up calls do
 * nothing; the kit it hands out never signs in.
 */
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

    private YWAPI() {
    }

    public static void init(Application application, String appKey) {
    }

    public static void enableSDKLogOutput(boolean enable) {
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit();
    }
}
