/*
 * Wraps a single User2 object in userInfo, which stays null until setUserInfo is called.
 */
package com.melbenix.client.application.modles.entitys;

import com.melbenix.client.application.modles.mymanage.User2;

public class LoginUserEntity {
    private User2 userInfo;

    public User2 getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User2 userInfo) {
        this.userInfo = userInfo;
    }
}
