/*
 * Carries one message's title, body, picture, optional page link and send time, all as read-only
 * strings filled from the reply.
 */
package com.melbenix.client.application.modles.message;

/**
 * An interactive message; h5Url, when set, opens its page.
 */
public class MsgModel {
    private String title;
    private String content;
    private String image;
    /**
     * A null or empty h5Url means the message has no page to open.
     */
    private String h5Url;
    /**
     * sentTime stays as sent; it is never parsed into a date here.
     */
    private String sentTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getSentTime() {
        return sentTime;
    }
}
