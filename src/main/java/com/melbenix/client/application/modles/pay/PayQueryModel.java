/*
 * Carries the order id and result of a payment status query; both can be set as well as read.
 */
package com.melbenix.client.application.modles.pay;

/**
 * Reply of finance/payFinishedQuery: payResult "0" means not paid.
 */
public class PayQueryModel {
    private String orderId;
    /**
     * payResult is a string, so it must be compared with "0", never with the number 0.
     */
    private String payResult;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
