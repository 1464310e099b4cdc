/*
 * Holds one contact's name, WeChat id, two phone numbers and a remark. It is a plain data class
 * whose setters store values as given, with no checks or formatting, and whose getters return them
 * unchanged. An unset field stays null.
 */
package com.melbenix.cli.module.model;

public class ContactInfo {

    private String contact;
    private String wechat;
    private String telphoneNumber;
    private String secondPhone;
    private String remark;
    public void setContact(String contact) {
        this.contact = contact;
    }
    public String getContact() {
        return contact;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
    public String getWechat() {
        return wechat;
    }

    public String getTelphoneNumber() {
        return telphoneNumber;
    }

    public void setTelphoneNumber(String telphoneNumber) {
        this.telphoneNumber = telphoneNumber;
    }

    public String getSecondPhone() {
        return secondPhone;
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
