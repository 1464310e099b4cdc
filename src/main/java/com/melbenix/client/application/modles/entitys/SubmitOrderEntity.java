/*
 * Holds two String values with plain accessors. The accessors are named getOrderID/setOrderID and
 * getVendorOrderID/setVendorOrderID, while the fields are orderId and vendorOrderId, so the names
 * differ in case.
 */
package com.melbenix.client.application.modles.entitys;

public class SubmitOrderEntity {

    private String orderId;
    private String vendorOrderId;

    public String getOrderID() {
        return orderId;
    }

    public void setOrderID(String orderID) {
        this.orderId = orderID;
    }

    public String getVendorOrderID() {
        return vendorOrderId;
    }

    public void setVendorOrderID(String vendorOrderID) {
        this.vendorOrderId = vendorOrderID;
    }
}
