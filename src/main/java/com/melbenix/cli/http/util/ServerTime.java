/*
 * Eagerly created singleton holding the last server time passed to set, or zero before any call.
 */
package com.melbenix.cli.http.util;

/**
 * 后台服务器时间
 */

public class ServerTime {
    private static ServerTime instance = new ServerTime();
    private long serverTime = 0L;

    public static ServerTime getInstance() {
        return instance;
    }

    public void set(long serverTime){
        this.serverTime = serverTime;
    }

    public long get() {
        return serverTime;
    }
}
