/**
 * Stand-in for LitePal 1.x's LitePalApplication (not served in a usable form): the application
 * class to extend; it keeps the application as the context the database is opened with.
 */
package org.litepal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** The running LitePalApplication. */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("the application must extend org.litepal.LitePalApplication");
        }
        return sContext;
    }
}
