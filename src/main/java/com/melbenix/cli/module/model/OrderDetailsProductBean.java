/*
 * Read-only product order detail, except for the snapshot list, which setSnapshot can replace.
 * Contact and insurance sit directly on this object instead of in a nested passenger object.
 */
package com.melbenix.cli.module.model;

import com.melbenix.cli.ViewHelp.ItemBaoXianHelp;

import java.util.List;

/**
 * Detail of a product order (getOrderDetailByOrderId). isInvalid 1 means deleted.
 */
public class OrderDetailsProductBean {
    /**
     * The only mutable field. setSnapshot stores the given list reference itself, so later changes
     * to that list show through getSnapshot.
     */
    private List<Snapshot> snapshot;
    private String orderCode;
    private double amount;
    private double payAmount;
    private double couponAmount;
    private int status;
    private int isInvalid;
    /**
     * Same insurance type as the car order detail, but this field is named insuranceInfo, not
     * insurances.
     */
    private List<ItemBaoXianHelp.InsuranceInfo> insuranceInfo;
    private ContactInfo contactInfo;
    private String createdTime;
    private String payTime;

    public List<Snapshot> getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(List<Snapshot> snapshot) {
        this.snapshot = snapshot;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public double getAmount() {
        return amount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public int getStatus() {
        return status;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public List<ItemBaoXianHelp.InsuranceInfo> getInsuranceInfo() {
        return insuranceInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPayTime() {
        return payTime;
    }
}
