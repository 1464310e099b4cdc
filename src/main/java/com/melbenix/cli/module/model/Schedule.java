/*
 * Holds one leg of a car booking as plain fields, and fromSchedule clones it so that a leg can be
 * edited without changing the one it came from. Ids, coordinates and estimates are all strings,
 * and useCarType is the only int. useCarType and flightNo have setters but no getters.
 */
package com.melbenix.cli.module.model;

/**
 * One leg of a car booking as sent with the order: product, places (coordinates as text), date
 * (yyyy-MM-dd), flight and the estimated distance and time of the route.
 */
public class Schedule {
    /**
     * productType is text here, while UseCarInfo and SingleTrip keep their type fields as ints, so
     * moving values between them needs conversion.
     */
    private String productId;
    private String productType;
    private String productTypeName;
    /**
     * Within this class only fromSchedule reads useCarType. An unset value is 0.
     */
    private int useCarType;
    private String useDate;
    private String fromAddressName;
    private String fromAddress;
    private String fromCityId;
    /**
     * Coordinates are text, so a blank or malformed value is stored without complaint. Callers
     * that compute with them must parse and check them first.
     */
    private String fromLatitude;
    private String fromLongitude;
    private String toAddressName;
    private String toAddress;
    private String toCityId;
    private String toLatitude;
    private String toLongitude;
    private String airportId;
    private String airportCode;
    private String flightNo;
    /**
     * Both estimates are stored as text, and no unit is fixed here.
     */
    private String estimatedTime;
    private String estimatedDistance;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setUseCarType(int useCarType) {
        this.useCarType = useCarType;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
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

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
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

    public String getToCityId() {
        return toCityId;
    }

    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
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

    public String getAirportId() {
        return airportId;
    }

    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getEstimatedDistance() {
        return estimatedDistance;
    }

    public void setEstimatedDistance(String estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }

    /**
     * Returns a new Schedule with every field copied from the given one.
     */
    public static Schedule fromSchedule(Schedule schedule) {
        // Copies field by field. Every field is a String or an int, so the copy shares no mutable
        // state with the source, and changing one afterwards never affects the other.
        Schedule copy = new Schedule();
        // A null argument throws NullPointerException here, before any copy is returned.
        copy.productId = schedule.productId;
        copy.productType = schedule.productType;
        copy.productTypeName = schedule.productTypeName;
        copy.useCarType = schedule.useCarType;
        copy.useDate = schedule.useDate;
        copy.fromAddressName = schedule.fromAddressName;
        copy.fromAddress = schedule.fromAddress;
        copy.fromCityId = schedule.fromCityId;
        copy.fromLatitude = schedule.fromLatitude;
        copy.fromLongitude = schedule.fromLongitude;
        copy.toAddressName = schedule.toAddressName;
        copy.toAddress = schedule.toAddress;
        copy.toCityId = schedule.toCityId;
        copy.toLatitude = schedule.toLatitude;
        copy.toLongitude = schedule.toLongitude;
        copy.airportId = schedule.airportId;
        copy.airportCode = schedule.airportCode;
        copy.flightNo = schedule.flightNo;
        copy.estimatedTime = schedule.estimatedTime;
        // A field added to Schedule must also be copied here, or the copy silently keeps it at
        // null or 0.
        copy.estimatedDistance = schedule.estimatedDistance;
        return copy;
    }
}
