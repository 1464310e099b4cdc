/*
 * A second contact holder with the same kind of data as ContactInfo, but its names are spelled
 * contcat and wecat. Code that matches fields by name therefore cannot treat the two classes as
 * one. Its getters and setters do no checking.
 */
package com.melbenix.cli.module.model;

public class ContcatInfo {

    private String contcat;
    private String telphoneNumber;
    private String secondPhone;
    private String wecat;
    private String remark;

    public String getContcat() {
        return contcat;
    }

    public void setContcat(String contcat) {
        this.contcat = contcat;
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

    public String getWecat() {
        return wecat;
    }

    public void setWecat(String wecat) {
        this.wecat = wecat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
