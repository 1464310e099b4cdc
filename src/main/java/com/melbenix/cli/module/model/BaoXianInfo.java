package com.melbenix.cli.module.model;

/**
 * An insurance plan offered for a trip; select marks the plan the user picked.
 */
public class BaoXianInfo {
    private String id;
    private String name;
    private double amount;
    private double insuredAmount;
    private String url;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public double getInsuredAmount() {
        return insuredAmount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
