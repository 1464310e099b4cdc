/*
 * Plain holder for an airport's latitude and longitude plus a wait time and a scale. It has one
 * getter and one setter per field and no checks, so the numbers stay 0 until something sets them.
 */
package com.melbenix.cli.module.model;

public class AirportLocationInfo {

    /**
     * latitude : 30.281153
     * waitTime : 5
     * scale : 0.35
     * longitude : -97.751167
     */

    private double latitude;
    private int waitTime;
    /**
     * scale is a double; the field comment shows 0.35 as a sample value.
     */
    private double scale;
    private double longitude;

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
