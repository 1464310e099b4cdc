/*
 * Stores and reads string and boolean values in one private SharedPreferences file named after the
 * app package. Each call opens the file through the given context.
 */
package com.melbenix.cli.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    private static final String TargetString = "com.melbenix.cli";

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(TargetString, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background. A later read sees the
        // new value at once, but the write may be lost if the process dies first.
        editor.apply();
    }

    public static String getString(Context context, String key, String default_value) {
        SharedPreferences sp = context.getSharedPreferences(TargetString, Context.MODE_PRIVATE);
        // default_value is returned only when the key is absent. A key stored as another type
        // makes this throw ClassCastException.
        return sp.getString(key, default_value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(TargetString, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean default_value) {
        SharedPreferences sp = context.getSharedPreferences(TargetString, Context.MODE_PRIVATE);
        return sp.getBoolean(key, default_value);
    }
}
