/*
 * Holds one day of a line package for a car type: car name and id, area type, origin city id, day
 * number, price, free distance and time, overtime, hotel and empty-run fees, and a list of
 * per-kilometre overage tiers. Money, distance and time values are strings that are parsed only by
 * callers. FreeCarManager.popDetail parses price with Double.parseDouble and freeTime with
 * Integer.parseInt, and reads freeTime as minutes. Callers therefore need these strings to hold
 * plain numbers.
 */
package com.melbenix.client.application.modles.freecar;

import java.io.Serializable;
import java.util.List;

public class LinePackageBean implements Serializable {

    private String carName;
    private int carTypeId;
    /**
     * feeNonOccupancy, feeOverHour and feeHotel are strings here and are separate from the numeric
     * fees that popDetail reads from CarType2.
     */
    private String feeNonOccupancy;
    private int locationAreaType;
    private String fromCityId;
    private int day;
    /**
     * price must parse as a double in popDetail; a null or blank value throws there.
     */
    private String price;
    /**
     * popDetail inserts freeDistance into the label as text without parsing it.
     */
    private String freeDistance;
    /**
     * popDetail needs freeTime to be an integer string, which it divides by 60 to show hours. A
     * value such as "90.0" fails Integer.parseInt.
     */
    private String freeTime;
    private String feeOverHour;
    private String feeHotel;
    /**
     * overKilo is null until it is set.
     */
    private List<OverKiloBean> overKilo;

    public String getFreeDistance() {
        return freeDistance;
    }

    public void setFreeDistance(String freeDistance) {
        this.freeDistance = freeDistance;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getFeeOverHour() {
        return feeOverHour;
    }

    public void setFeeOverHour(String feeOverHour) {
        this.feeOverHour = feeOverHour;
    }

    public String getFeeHotel() {
        return feeHotel;
    }

    public void setFeeHotel(String feeHotel) {
        this.feeHotel = feeHotel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getFeeNonOccupancy() {
        return feeNonOccupancy;
    }

    public void setFeeNonOccupancy(String feeNonOccupancy) {
        this.feeNonOccupancy = feeNonOccupancy;
    }

    public int getLocationAreaType() {
        return locationAreaType;
    }

    public void setLocationAreaType(int locationAreaType) {
        this.locationAreaType = locationAreaType;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    /**
     * popDetail inserts day into its label with %s, so a day of 2 produces the second-day line.
     */
    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<OverKiloBean> getOverKilo() {
        return overKilo;
    }

    public void setOverKilo(List<OverKiloBean> overKilo) {
        this.overKilo = overKilo;
    }

    /**
     * One overage tier, with overKiloMax and feePerKm both stored as unparsed strings.
     */
    public static class OverKiloBean implements Serializable {

        private String overKiloMax;
        private String feePerKm;

        public String getOverKiloMax() {
            return overKiloMax;
        }

        public void setOverKiloMax(String overKiloMax) {
            this.overKiloMax = overKiloMax;
        }

        public String getFeePerKm() {
            return feePerKm;
        }

        public void setFeePerKm(String feePerKm) {
            this.feePerKm = feePerKm;
        }
    }
}
