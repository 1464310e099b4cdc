package com.melbenix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives screens the way a user does: start, let the background work finish, follow the next screen. */
public final class Ui {
    /** The screens the running test opened. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Ui() {
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work (answers, delayed posts) run for the given time, the looper's clock moving with it. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap after the programs' double-tap guards (one second, shared by all screens) have passed. */
    public static void tap(View v) {
        settle(1100);
        v.performClick();
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        return controller;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = build(cls, intent).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Ends a test as a user leaving the program: its screens close, newest first, and their
     * countdowns and requests stop with them (else they run into the next test's start); then
     * the double-tap guards pass.
     */
    public static void leave() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = OPEN.get(i);
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        OPEN.clear();
        settle(1100);
    }

    /** Starts the screen the given activity asked for last, with the intent it built. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        try {
            return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
