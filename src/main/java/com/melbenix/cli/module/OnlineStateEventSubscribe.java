package com.melbenix.cli.module;

/**
 * Which accounts need an online-state subscription.
 */
public class OnlineStateEventSubscribe {

    /**
     * @return true for an account that is shown online without subscribing; no account is, since
     * the IM service (NIM) is absent in this build
     */
    public static boolean subscribeFilter(String account) {
        return false;
    }
}
