package com.melbenix.cli.module.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra service of a car order (sid e.g. "childSeatFee", "airportCardFee", "driverType",
 * "translationFee"). detail holds per-service input such as "pickupName" or "child1".."childN".
 */
public class Addition {
    private String sid;
    private String name;
    private String content;
    private double price;
    private int count;
    private Map<String, Object> detail = new HashMap<>();

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Map<String, Object> getDetail() {
        return detail;
    }
}
