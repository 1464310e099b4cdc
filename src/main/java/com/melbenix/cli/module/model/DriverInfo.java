/*
 * Three string contact fields with getters only and no setters, so callers can read the driver's
 * details but cannot change them.
 */
package com.melbenix.cli.module.model;

/**
 * The driver assigned to a car order.
 */
public class DriverInfo {
    private String driverName;
    private String driverMobile;
    private String driverWechat;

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
