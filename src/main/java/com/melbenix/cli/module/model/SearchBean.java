package com.melbenix.cli.module.model;

import java.util.List;

/**
 * A group of the top search: its title, its product type value (33 ticket, 34 line, 35 play) and
 * its products.
 */
public class SearchBean {
    private String title;
    private int value;
    private List<ProductInfo> products;

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public List<ProductInfo> getProducts() {
        return products;
    }
}
