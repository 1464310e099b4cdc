/*
 * Holds one product's data as plain fields, with nested CommentInfo and CommodityParameters
 * objects. Getters return the stored references directly, so changing a returned map changes this
 * product. tag can be set but not read here.
 */
package com.melbenix.cli.module.model;

import java.util.Map;

/**
 * A product (ticket, line, play...) with its card and detail data. iconInfo and otherIconInfo map
 * an order key ("1", "2", ...) to a picture url.
 */
public class ProductInfo {
    private String id;
    private String productCode;
    private String fatherTitle;
    private String childrenTitle;
    /**
     * price and sales are text, so sorting or summing them needs parsing first. An empty or
     * non-numeric value is stored unchanged.
     */
    private String price;
    private String sales;
    /**
     * score is a boxed Double, so it is null when unset, and unboxing it into a double then throws
     * NullPointerException. commentCount is a primitive and defaults to 0.
     */
    private Double score;
    private int commentCount;
    private CommentInfo comment;
    /**
     * The keys are strings, so putting them in numeric order needs parsing: compared as text, "10"
     * comes before "2".
     */
    private Map<String, String> iconInfo;
    private Map<String, String> otherIconInfo;
    private String cityId;
    private String countryId;
    private String country;
    private String shareUrl;
    private CommodityParameters commodityParameters;
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getFatherTitle() {
        return fatherTitle;
    }

    public void setFatherTitle(String fatherTitle) {
        this.fatherTitle = fatherTitle;
    }

    public String getChildrenTitle() {
        return childrenTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public Double getScore() {
        return score;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public Map<String, String> getIconInfo() {
        return iconInfo;
    }

    public void setIconInfo(Map<String, String> iconInfo) {
        this.iconInfo = iconInfo;
    }

    public Map<String, String> getOtherIconInfo() {
        return otherIconInfo;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountry() {
        return country;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public CommodityParameters getCommodityParameters() {
        return commodityParameters;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Texts shown above and below the product parameters.
     */
    public static class CommodityParameters {
        /**
         * Public fields with no accessors; either may be null.
         */
        public String header;
        public String footer;
    }
}
