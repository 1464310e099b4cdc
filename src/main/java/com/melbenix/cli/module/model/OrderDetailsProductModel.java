package com.melbenix.cli.module.model;

/**
 * Holder of DataBean, the product order detail of ApiService.getOrderDetailsProduct.
 */
public class OrderDetailsProductModel {

    public static class DataBean {
    }
}
