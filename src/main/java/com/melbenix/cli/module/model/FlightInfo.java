/*
 * Carries one flight's number, airline icon and name, departure and arrival times, and both ends
 * of the route. Each end has an airport id, code and name, a city, a country and coordinates. The
 * fields are flat: airports are not held in nested objects. Every field has a plain getter and
 * setter, and unset text stays null while unset coordinates stay 0.
 */
package com.melbenix.cli.module.model;

public class FlightInfo {

    /**
     * flightNumber : MF8317
     * flightIcon :
     * flightCompany :
     * fromTime : 2016-11-17 09:00:00.0
     * toTime : 2016-11-17 11:10:00.0
     * fromAir : {"fromAirId":64471,"fromAirCode":"XMN","fromAirName":"厦门高崎国际机场","fromCityName":"厦门","fromCityId":488,"fromCountry":"中国","fromCountryId":"CN","fromLongitude":118.088129,"fromLatitude":24.549297}
     * toAir : {"toAirName":"北京首都国际机场","toCityName":"北京","toCityId":483,"toCountry":"中国","toCountryId":"CN","toAirId":64443,"toAirCode":"PEK","toLongitude":116.568566,"toLatitude":40.063581}
     * fromCityName : 北京
     * toCityName : 厦门
     * fromCityCode : PEK
     * toCityCode : XMN
     * arriveDate : 2018-12-18
     */

    private String flightNumber;
    /**
     * flightIcon and flightCompany can be empty strings, as in the sample.
     */
    private String flightIcon;
    private String flightCompany;
    /**
     * fromTime and toTime stay raw timestamp text with a trailing ".0", so callers must parse them
     * to compare times.
     */
    private String fromTime;
    private String toTime;
    /**
     * Airport, city and country ids are held as text, even where the sample shows numbers such as
     * 64471.
     */
    private String fromAirId;
    private String fromAirCode;
    private String fromAirName;
    private String fromCityName;
    private String fromCityId;
    private String fromCountry;
    private String fromCountryId;
    /**
     * Coordinates are doubles; the sample gives 118.088129 and 24.549297 for the departure
     * airport.
     */
    private double fromAirLongitude;
    private double fromAirLatitude;
    private String toAirName;
    private String toCityName;
    private String toCityId;
    private String toCountry;
    private String toCountryId;
    private String toAirId;
    private String toAirCode;
    private double toAirLongitude;
    private double toAirLatitude;
    /**
     * fromCityCode and toCityCode hold three-letter codes such as PEK and XMN.
     */
    private String fromCityCode;
    private String toCityCode;
    /**
     * arriveDate is a plain date string without a time part.
     */
    private String arriveDate;

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getFlightIcon() {
        return flightIcon;
    }

    public void setFlightIcon(String flightIcon) {
        this.flightIcon = flightIcon;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getFromAirId() {
        return fromAirId;
    }

    public void setFromAirId(String fromAirId) {
        this.fromAirId = fromAirId;
    }

    public String getFromAirCode() {
        return fromAirCode;
    }

    public void setFromAirCode(String fromAirCode) {
        this.fromAirCode = fromAirCode;
    }

    public String getFromAirName() {
        return fromAirName;
    }

    public void setFromAirName(String fromAirName) {
        this.fromAirName = fromAirName;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    public String getFromCountry() {
        return fromCountry;
    }

    public void setFromCountry(String fromCountry) {
        this.fromCountry = fromCountry;
    }

    public String getFromCountryId() {
        return fromCountryId;
    }

    public void setFromCountryId(String fromCountryId) {
        this.fromCountryId = fromCountryId;
    }

    public double getFromAirLongitude() {
        return fromAirLongitude;
    }

    public void setFromAirLongitude(double fromAirLongitude) {
        this.fromAirLongitude = fromAirLongitude;
    }

    public double getFromAirLatitude() {
        return fromAirLatitude;
    }

    public void setFromAirLatitude(double fromAirLatitude) {
        this.fromAirLatitude = fromAirLatitude;
    }

    public String getToAirName() {
        return toAirName;
    }

    public void setToAirName(String toAirName) {
        this.toAirName = toAirName;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public String getToCityId() {
        return toCityId;
    }

    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
    }

    public String getToCountry() {
        return toCountry;
    }

    public void setToCountry(String toCountry) {
        this.toCountry = toCountry;
    }

    public String getToCountryId() {
        return toCountryId;
    }

    public void setToCountryId(String toCountryId) {
        this.toCountryId = toCountryId;
    }

    public String getToAirId() {
        return toAirId;
    }

    public void setToAirId(String toAirId) {
        this.toAirId = toAirId;
    }

    public String getToAirCode() {
        return toAirCode;
    }

    public void setToAirCode(String toAirCode) {
        this.toAirCode = toAirCode;
    }

    public double getToAirLongitude() {
        return toAirLongitude;
    }

    public void setToAirLongitude(double toAirLongitude) {
        this.toAirLongitude = toAirLongitude;
    }

    public double getToAirLatitude() {
        return toAirLatitude;
    }

    public void setToAirLatitude(double toAirLatitude) {
        this.toAirLatitude = toAirLatitude;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }
}
