/*
 * Describes one day of a trip: the day number, an area type, origin and destination city ids and
 * codes, addresses and coordinates, a City2, and free text content.
 */
package com.melbenix.client.application.modles.freecar;

import com.melbenix.client.application.modles.City2;

import java.io.Serializable;

public class DayContents implements Serializable {
    public int locationAreaType;
    public int day;
    public String fromCityCode;
    public String fromCityId;
    public String fromAddress;
    public String fromAddressName;
    /**
     * Coordinates are stored as strings, as they are in ContractCarInfo.
     */
    public String fromLongitude;
    public String fromLatitude;

    public String toCityCode;
    public String toCityId;
    public String toAddress;
    public String toAddressName;
    public String toLongitude;
    public String toLatitude;
    /**
     * 不同地区
     */
    public City2 mCity;

    public String content;
}
