/**
 * Stand-in for blankj utilcode's Utils (the library is served only as an AndroidX build): holds
 * the application and keeps ActivityUtils' list of started activities through
 * Application.ActivityLifecycleCallbacks. Call init(Application) from Application.onCreate to see
 * every activity from the start; otherwise the first utility call that needs a context finds the
 * running application through ActivityThread and registers then (and again whenever the running
 * application changes, as it does for each Robolectric test), adding the activities ActivityThread
 * already holds.
 */
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    /** Started activities, the top one last. */
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTop(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
            }
        }
    };

    private Utils() {
    }

    public static synchronized void init(Application app) {
        if (app == null || sApp == app) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
            synchronized (ACTIVITIES) {
                ACTIVITIES.clear();
            }
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
        addRunningActivities();
    }

    public static synchronized Application getApp() {
        // The running application; under Robolectric each test has a new one.
        Application current = currentApplication();
        if (current != null && current != sApp) {
            init(current);
        }
        if (sApp == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return sApp;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Adds the activities that were started before registration, the resumed ones on top. */
    private static void addRunningActivities() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            List<Activity> resumed = new ArrayList<>();
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                Field pausedField = record.getClass().getDeclaredField("paused");
                activityField.setAccessible(true);
                pausedField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null) {
                    continue;
                }
                if (pausedField.getBoolean(record)) {
                    setTop(activity);
                } else {
                    resumed.add(activity);
                }
            }
            for (Activity activity : resumed) {
                setTop(activity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // not reachable here: the list starts with the activities started from now on
        }
    }

    private static void setTop(Activity activity) {
        synchronized (ACTIVITIES) {
            if (ACTIVITIES.isEmpty() || ACTIVITIES.getLast() != activity) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }
        }
    }
}
