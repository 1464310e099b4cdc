/*
 * Read-only product card exposed through getters only. price is kept as text and sales as an int
 * count.
 */
package com.melbenix.cli.module.model;

import java.util.Map;

/**
 * A recommended product card.
 */
public class HomeSelectedGoodsModel {
    private String id;
    private String fatherTitle;
    /**
     * A string-to-string map instead of fixed fields, so callers fetch a picture by key and get
     * null for a key that is absent.
     */
    private Map<String, String> iconInfo;
    private String price;
    private int sales;
    private String label_old;

    public String getId() {
        return id;
    }

    public String getFatherTitle() {
        return fatherTitle;
    }

    public Map<String, String> getIconInfo() {
        return iconInfo;
    }

    public String getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public String getLabel_old() {
        return label_old;
    }
}
