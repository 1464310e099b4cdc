/*
 * Read-only order line: title, use time, quantity, icon and a nested SpecificationInfo, all
 * exposed through getters only.
 */
package com.melbenix.cli.module.model;

/**
 * A product line of an order as OrderDetailsHelper shows it.
 */
public class OrderDetail {
    private String productFatherTitle;
    private String useTime;
    private int quantity;
    private SpecificationInfo specificationInfo;
    private String productIcon;

    public String getProductFatherTitle() {
        return productFatherTitle;
    }

    public String getUseTime() {
        return useTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public SpecificationInfo getSpecificationInfo() {
        return specificationInfo;
    }

    public String getProductIcon() {
        return productIcon;
    }

    /**
     * Head count of the line, split into two ints, so a total head count is adultNum plus
     * childrenNum. getSpecificationInfo returns null when no specification was filled.
     */
    public static class SpecificationInfo {
        private int adultNum;
        private int childrenNum;

        public int getAdultNum() {
            return adultNum;
        }

        public int getChildrenNum() {
            return childrenNum;
        }
    }
}
