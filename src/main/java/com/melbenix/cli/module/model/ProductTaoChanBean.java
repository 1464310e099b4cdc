package com.melbenix.cli.module.model;

/**
 * A package (SPU) of a product with its booking limits; select marks the chosen one.
 */
public class ProductTaoChanBean {
    private String id;
    private String name;
    private boolean select;
    private Limit limit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Limit getLimit() {
        return limit;
    }

    /**
     * Booking limits: at least min and at most max persons in all, booked advance.day days ahead
     * before advance.time (e.g. "18:00").
     */
    public static class Limit {
        public Advance advance;
        public int min;
        public int max;

        public static class Advance {
            public int day;
            public String time;
        }
    }
}
