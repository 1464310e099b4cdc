package com.melbenix.cli.module.model;

import java.util.List;

/**
 * A row of the order list. orderType 1 is a product order, other types are car orders;
 * productInfo holds the product snapshots and useCarInfo the trips. select marks the row for an
 * invoice.
 */
public class OrderBean {
    private String id;
    private String orderId;
    private String orderCode;
    private int orderType;
    private double payAmount;
    private int status;
    private int driverStatus;
    private String driverId;
    private List<Snapshot> productInfo;
    private List<UseCarInfo> useCarInfo;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public double getPayAmount() {
        return payAmount;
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

    public List<Snapshot> getProductInfo() {
        return productInfo;
    }

    public List<UseCarInfo> getUseCarInfo() {
        return useCarInfo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
