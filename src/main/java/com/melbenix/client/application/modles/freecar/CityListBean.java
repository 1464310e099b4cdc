/*
 * Describes one onward city as a hop from fromCityId to toCityId, with a display name and map
 * coordinates. The coordinates are stored as strings, so callers must parse them before use.
 */
package com.melbenix.client.application.modles.freecar;

/**
 * A nearby city a free charter can go on to.
 */
public class CityListBean {
    private int fromCityId;
    private int toCityId;
    private String name;
    /**
     * Longitude and latitude arrive as text; parsing an empty or malformed value fails in the
     * caller, not here.
     */
    private String longitude;
    private String latitude;

    public int getFromCityId() {
        return fromCityId;
    }

    public int getToCityId() {
        return toCityId;
    }

    public String getName() {
        return name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
