/*
 * Carries the WeChat nickname, avatar and openId as public fields.
 */
package com.melbenix.client.application.wxapi;

public class WxLoginSuccessEvent {
    /**
     * 微信昵称
     */
    public String wxName;
    /**
     * 微信头像
     */
    public String wxHead;

    public String openId;
}
