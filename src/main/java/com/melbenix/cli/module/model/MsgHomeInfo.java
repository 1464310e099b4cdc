/*
 * Groups the newest activity, order and notice MessageInfo entries for the message home screen.
 * Each getter and setter stores or returns its entry as given, and a category that was never set
 * stays null.
 */
package com.melbenix.cli.module.model;

public class MsgHomeInfo {
    private MessageInfo activityMsg;
    private MessageInfo orderMsg;
    private MessageInfo noticeMsg;

    public MessageInfo getActivityMsg() {
        return activityMsg;
    }

    public void setActivityMsg(MessageInfo activityMsg) {
        this.activityMsg = activityMsg;
    }

    public MessageInfo getOrderMsg() {
        return orderMsg;
    }

    public void setOrderMsg(MessageInfo orderMsg) {
        this.orderMsg = orderMsg;
    }

    public MessageInfo getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(MessageInfo noticeMsg) {
        this.noticeMsg = noticeMsg;
    }
}
