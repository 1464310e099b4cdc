/*
 * Carries the counts and contact details of one booking. The counts can be read and written, while
 * the four contact fields can only be set.
 */
package com.melbenix.cli.module.model;

/**
 * Passenger counts and contact of a car booking.
 */
public class PassengerInfo {
    /**
     * The counts default to 0 and accept any int, negatives included. No total or limit is checked
     * here.
     */
    private int adults;
    private int children;
    private int luggages;
    private String contactName;
    private String contactPhone;
    private String backupPhone;
    private String wechatNo;

    public int getAdults() {
        return adults;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getLuggages() {
        return luggages;
    }

    public void setLuggages(int luggages) {
        this.luggages = luggages;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setBackupPhone(String backupPhone) {
        this.backupPhone = backupPhone;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }
}
