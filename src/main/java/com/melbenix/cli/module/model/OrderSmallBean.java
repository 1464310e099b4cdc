package com.melbenix.cli.module.model;

/**
 * Answer of the order submit calls: the new order's id and codes.
 */
public class OrderSmallBean {
    private String id;
    private String code;
    private String orderCode;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
