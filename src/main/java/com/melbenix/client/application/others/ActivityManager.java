package com.melbenix.client.application.others;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in start order (BaseActivity adds itself in onCreate and removes
 * itself in onDestroy).
 */
public class ActivityManager {
    private static ActivityManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The oldest live activity, or null.
     */
    public Activity getFirstActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    /**
     * The second oldest live activity, or null.
     */
    public Activity getSecondActivity() {
        return activities.size() < 2 ? null : activities.get(1);
    }

    /**
     * Finishes every live activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every live activity except the given one.
     */
    public void finishUnIncludeActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }
}
