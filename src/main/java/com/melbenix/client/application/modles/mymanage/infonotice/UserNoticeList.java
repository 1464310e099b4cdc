package com.melbenix.client.application.modles.mymanage.infonotice;

/**
 * A notice of the message centre: state 0 unread, 1 read. isSelect marks it in edit mode (not sent).
 */
public class UserNoticeList {
    public boolean isSelect;
    private String id;
    private int type;
    private int state;
    private String title;
    private String content;
    private String addTime;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
