/*
 * Holds the five sign-in values as read-only strings. With no setters and no constructor
 * arguments, they stay null unless filled by field access.
 */
package com.melbenix.cli.module.model;

/**
 * The WeChat sign-in result sent to openLogin.
 */
public class WeChatUserInfo {
    private String weChatUser;
    private String appId;
    private String openType;
    private String deviceId;
    private String deviceModel;

    public String getWeChatUser() {
        return weChatUser;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenType() {
        return openType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}
