/*
 * Static holder for one shared Context; set rejects null by throwing, and get returns null until
 * set succeeds.
 */
package com.melbenix.cli.http.util;

import android.content.Context;

public class ContextHolder {
    private static Context context = null;

    public static void set(Context set) throws Exception {
        if (set != null) {
            ContextHolder.context = set;
        } else {
            throw new Exception();
        }
    }

    public static Context get() {
        return context;
    }
}
