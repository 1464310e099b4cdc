/*
 * Holds the seven fields a WeChat Pay app request needs, all as read-only strings filled from the
 * reply. Because sign is computed over the other values, each one must be passed on exactly as
 * received.
 */
package com.melbenix.client.application.modles.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay request fields (JSON "package" is package_).
 */
public class WXPayInfoModel {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field is named package_ and this annotation keeps the JSON
     * key as "package".
     */
    @SerializedName("package")
    private String package_;
    private String noncestr;
    /**
     * timestamp and noncestr stay strings, matching how they are sent.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage_() {
        return package_;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
