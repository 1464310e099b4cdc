/**
 * Stand-in for blankj utilcode's ActivityUtils (the library is served only as an AndroidX build):
 * works on the list of started activities that Utils keeps from the activity lifecycle callbacks.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The most recently created, started or resumed activity that is still alive, or null. */
    public static Activity getTopActivity() {
        Utils.getApp();
        synchronized (Utils.ACTIVITIES) {
            for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity activity = Utils.ACTIVITIES.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** Finishes every started activity of exactly this class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        Utils.getApp();
        List<Activity> toFinish = new ArrayList<>();
        synchronized (Utils.ACTIVITIES) {
            for (Activity activity : Utils.ACTIVITIES) {
                if (activity.getClass().equals(clz)) {
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }
}
