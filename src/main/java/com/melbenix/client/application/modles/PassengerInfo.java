package com.melbenix.client.application.modles;

import java.io.Serializable;

/**
 * The passenger of an order: name, phone and area code at home and abroad, WeChat id. Serializable
 * because it travels inside CarSelectNeed2 and as an intent extra.
 */
public class PassengerInfo implements Serializable {
    private String name;
    private String areaCode;
    private String phone;
    private String overSeasAreaCode;
    private String overSeasPhone;
    private String wechat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOverSeasAreaCode() {
        return overSeasAreaCode;
    }

    public void setOverSeasAreaCode(String overSeasAreaCode) {
        this.overSeasAreaCode = overSeasAreaCode;
    }

    public String getOverSeasPhone() {
        return overSeasPhone;
    }

    public void setOverSeasPhone(String overSeasPhone) {
        this.overSeasPhone = overSeasPhone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
