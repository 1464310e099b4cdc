package com.melbenix.cli.module;

import android.content.Context;

/**
 * Subscribes to accounts' online states and turns a state into display text. The IM service
 * (NIM) is absent in this build: there is nothing to subscribe to, and an account without a
 * published state shows as offline.
 */
public class OnlineStateEventManager {

    /**
     * Subscribes to the account's online state if not done yet; without the IM service there is
     * no subscription to make.
     */
    public static void checkSubscribe(String account) {
    }

    /**
     * @param simpleSpec true for the short form shown in lists
     */
    public static String getOnlineClientContent(Context context, OnlineState state, boolean simpleSpec) {
        if (state == null) {
            return "离线";
        }
        return "在线";
    }
}
