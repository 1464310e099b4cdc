package com.melbenix.cli.module.model;

/**
 * One message group of the message home page (order, activity or notice messages).
 */
public class MessageInfo {
    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }
}
