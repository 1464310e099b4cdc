package com.melbenix.cli.module;

/**
 * Online states of the subscribed accounts, as the IM service publishes them. The IM service
 * (NIM) is absent in this build, so nothing is ever published and every account has no state.
 */
public class OnlineStateEventCache {

    /**
     * @return the account's last published state, or null when none is known
     */
    public static OnlineState getOnlineState(String account) {
        return null;
    }
}
