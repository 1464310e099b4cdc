/**
 * Stand-in for the Qiyu Unicorn customer-service SDK (not served): the service is absent, so the
 * service screen is never opened.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    private Unicorn() {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
