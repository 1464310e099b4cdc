/*
 * Reports whether an active network is connected. A null context, a missing ConnectivityManager or
 * no active network all give false.
 */
package com.melbenix.client.application.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melbenix.client.application.application.ChenApplication;

/**
 * Network state from the ConnectivityManager.
 */
public class NetUtils {

    public static boolean isNetworkConnected() {
        // Uses the application instance, so callers without a Context can check too.
        return isNetworkConnected(ChenApplication.getInstance());
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // isConnected is false for a network that is still connecting.
        return info != null && info.isConnected();
    }
}
