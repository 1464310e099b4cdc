/*
 * Every field has a getter and none has a setter, so a trip built with new holds null strings and
 * productType 0 until its fields are filled by field access.
 */
package com.melbenix.cli.module.model;

/**
 * One trip of an order's schedule.
 */
public class SingleTrip {
    /**
     * The times are kept as text in whatever format they arrive; nothing here parses or compares
     * them.
     */
    private String localTime;
    private String endTime;
    private String useTime;
    private String fromCity;
    private String fromAddressName;
    private String toCity;
    private String toAddressName;
    private int productType;
    /**
     * The driver fields may be null when the trip has no driver data, and nothing here supplies a
     * default.
     */
    private String driverId;
    private String driverName;
    private String driverMobile;
    private String driverWechat;

    public String getLocalTime() {
        return localTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getFromCity() {
        return fromCity;
    }

    public String getFromAddressName() {
        return fromAddressName;
    }

    public String getToCity() {
        return toCity;
    }

    public String getToAddressName() {
        return toAddressName;
    }

    public int getProductType() {
        return productType;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getDriverWechat() {
        return driverWechat;
    }
}
