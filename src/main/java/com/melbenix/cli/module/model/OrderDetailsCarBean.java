/*
 * Read-only car order detail: money, state, trip, passenger, driver and add-on data are exposed
 * through getters only. The passengers' contact sits one level down in PassengerInfoBean. Trips
 * and additions are lists, so one order can carry several of each.
 */
package com.melbenix.cli.module.model;

import com.melbenix.cli.ViewHelp.ItemBaoXianHelp;

import java.util.List;

/**
 * Detail of a car order (/travel-order/order/orderDetail). isInvalid 1 means deleted.
 */
public class OrderDetailsCarBean {
    private String code;
    /**
     * amount, payAmount and couponAmount are separate doubles, and nothing here derives one from
     * the others.
     */
    private double amount;
    private double payAmount;
    private double couponAmount;
    private int status;
    private int driverStatus;
    private String driverId;
    /**
     * An int flag, not a boolean. Only the value 1 has a stated meaning, and 0 is also what the
     * field holds when it is never set.
     */
    private int isInvalid;
    private int type;
    /**
     * Uses the insurance type nested in ItemBaoXianHelp, the same type the product order detail
     * uses.
     */
    private List<ItemBaoXianHelp.InsuranceInfo> insurances;
    private PassengerInfoBean passengerInfo;
    private List<String> refundRule;
    private List<Addition> additions;
    /**
     * Held apart from the additions list, so this number and any child seat entry in additions are
     * separate figures.
     */
    private int freeChildSeats;
    private String remark;
    private DriverInfo driverInfo;
    private String createdTime;
    private String payTime;
    private List<UseCarInfo> useCarInfo;
    private String model;
    private int passengers;
    private int luggages;

    public String getCode() {
        return code;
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

    public int getDriverStatus() {
        return driverStatus;
    }

    public String getDriverId() {
        return driverId;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public int getType() {
        return type;
    }

    public List<ItemBaoXianHelp.InsuranceInfo> getInsurances() {
        return insurances;
    }

    public PassengerInfoBean getPassengerInfo() {
        return passengerInfo;
    }

    public List<String> getRefundRule() {
        return refundRule;
    }

    public List<Addition> getAdditions() {
        return additions;
    }

    public int getFreeChildSeats() {
        return freeChildSeats;
    }

    public String getRemark() {
        return remark;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public List<UseCarInfo> getUseCarInfo() {
        return useCarInfo;
    }

    public String getModel() {
        return model;
    }

    public int getPassengers() {
        return passengers;
    }

    public int getLuggages() {
        return luggages;
    }

    /**
     * The passengers' contact as stored with the order.
     */
    public static class PassengerInfoBean {
        /**
         * The only field of the nested class; getContactInfo returns null when no contact was
         * filled.
         */
        private ContactInfo contactInfo;

        public ContactInfo getContactInfo() {
            return contactInfo;
        }
    }
}
