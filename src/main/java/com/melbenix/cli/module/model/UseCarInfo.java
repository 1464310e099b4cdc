/*
 * Holds one car use of an order as mutable fields. Most fields have both a getter and a setter,
 * but toCityId and useTime can only be set and remark can only be read. The strings default to
 * null and useCarType to 0, and no setter checks its input. It shares many field names with
 * Schedule but has no conversion to or from it.
 */
package com.melbenix.cli.module.model;

/**
 * One use of a car in an order: type, places (coordinates as text), times and flight.
 */
public class UseCarInfo {
    private String productTypeName;
    /**
     * useCarType is an int while productTypeName is text, and nothing here keeps the two
     * consistent.
     */
    private int useCarType;
    private String fromCity;
    private String fromCityId;
    private String fromAddressName;
    private String fromAddress;
    /**
     * Coordinates are strings, so both "" and null can pass through unchecked. Parse them with
     * care before using them as numbers.
     */
    private String fromLatitude;
    private String fromLongitude;
    private String toCity;
    private String toCityId;
    private String toAddressName;
    private String toAddress;
    private String toLatitude;
    private String toLongitude;
    /**
     * localTime, useDate and useTime are three separate strings that the class never combines or
     * validates, so one can hold a date with no time, or the reverse.
     */
    private String localTime;
    private String useDate;
    private String useTime;
    private String flightNo;
    private String remark;

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public int getUseCarType() {
        return useCarType;
    }

    public void setUseCarType(int useCarType) {
        this.useCarType = useCarType;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    public String getFromAddressName() {
        return fromAddressName;
    }

    public void setFromAddressName(String fromAddressName) {
        this.fromAddressName = fromAddressName;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    /**
     * toCityId is write-only here, unlike fromCityId, which also has a getter.
     */
    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
    }

    public String getToAddressName() {
        return toAddressName;
    }

    public void setToAddressName(String toAddressName) {
        this.toAddressName = toAddressName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    /**
     * useTime has no getter, so code outside this class cannot read it back.
     */
    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * remark has no setter, so it stays null unless filled by field access.
     */
    public String getRemark() {
        return remark;
    }
}
