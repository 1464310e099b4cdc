/*
 * Wraps the user's details in a single UserDetailBean, which is null when the reply omits it.
 */
package com.melbenix.client.application.modles.mymanage;

/**
 * Reply of usercenter/getUserInfo.
 */
public class UserInfoNew {
    private UserDetailBean userDetail;

    public UserDetailBean getUserDetail() {
        return userDetail;
    }
}
