/*
 * Holds a list of UserNoticeList items behind a plain getter and setter; the list stays null until
 * the setter is called.
 */
package com.melbenix.client.application.modles.mymanage.infonotice;

import java.util.List;

public class UserNoticeEntity {
    private List<UserNoticeList> userNoticeList;

    public List<UserNoticeList> getUserNoticeList() {
        return userNoticeList;
    }

    public void setUserNoticeList(List<UserNoticeList> userNoticeList) {
        this.userNoticeList = userNoticeList;
    }

}
