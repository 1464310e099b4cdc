/** Stand-in for the NetEase NIM SDK (not served): a published event (e.g. online state). */
package com.netease.nimlib.sdk.event.model;

public interface Event {

    int getEventType();

    String getPublisherAccount();

    long getPublishTime();
}
