/*
 * Holds a flat record of product and booking details as plain mutable fields, each with a getter
 * and setter that only store or return the value as given. Nothing is validated, defaulted or
 * derived: every field starts null until a setter or same-package code assigns it. The two map
 * fields hold whatever reference the caller supplies.
 */
package com.melbenix.cli.module.model;

import java.util.Map;

public class Snapshot {
    /**
     * Fields are package-private, so classes in the same package can read or assign them directly
     * without going through the accessors.
     */
    String productId;
    String productCODE;
    String product;
    String productType;
    String spuName;
    String themeLabel;
    String fatherTitle;
    String childrenTitle;
    Map<String, String> iconInfo;
    String additionSerivce;
    String useTime;
    /**
     * This map and specsNumCheckedStr are stored independently; nothing here builds one from the
     * other or keeps them in step.
     */
    Map<String, Integer> specsNumChecked;
    String specsNumCheckedStr;
    String cityId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCODE() {
        return productCODE;
    }

    public void setProductCODE(String productCODE) {
        this.productCODE = productCODE;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getThemeLabel() {
        return themeLabel;
    }

    public void setThemeLabel(String themeLabel) {
        this.themeLabel = themeLabel;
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

    public void setChildrenTitle(String childrenTitle) {
        this.childrenTitle = childrenTitle;
    }

    public Map<String, String> getIconInfo() {
        return iconInfo;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map show
     * through getIconInfo.
     */
    public void setIconInfo(Map<String, String> iconInfo) {
        this.iconInfo = iconInfo;
    }

    public String getAdditionSerivce() {
        return additionSerivce;
    }

    public void setAdditionSerivce(String additionSerivce) {
        this.additionSerivce = additionSerivce;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    /**
     * Returns the stored map itself, not a copy; it is null until setSpecsNumChecked is called.
     */
    public Map<String, Integer> getSpecsNumChecked() {
        return specsNumChecked;
    }

    public void setSpecsNumChecked(Map<String, Integer> specsNumChecked) {
        this.specsNumChecked = specsNumChecked;
    }

    public String getSpecsNumCheckedStr() {
        return specsNumCheckedStr;
    }

    public void setSpecsNumCheckedStr(String specsNumCheckedStr) {
        this.specsNumCheckedStr = specsNumCheckedStr;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
