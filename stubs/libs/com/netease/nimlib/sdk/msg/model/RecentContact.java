/** Stand-in for the NetEase NIM SDK (not served): one recent conversation. */
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {

    String getContactId();

    String getFromNick();

    String getContent();

    long getTime();
}
