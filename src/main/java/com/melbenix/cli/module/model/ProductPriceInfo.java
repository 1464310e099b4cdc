package com.melbenix.cli.module.model;

/**
 * Prices of a package on one sell date.
 */
public class ProductPriceInfo {
    private String sellDate;
    private String price;

    public String getSellDate() {
        return sellDate;
    }

    public String getPrice() {
        return price;
    }
}
