/*
 * Wraps a single NoticeMsg value, which stays null until set, behind a plain getter and setter.
 */
package com.melbenix.client.application.modles.message;

/**
 * 消息
 */

public class MessageModel {
    private NoticeMsg noticeMsg;

    public NoticeMsg getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(NoticeMsg noticeMsg) {
        this.noticeMsg = noticeMsg;
    }
}
