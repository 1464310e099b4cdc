/*
 * Holds one charter package option as plain fields with getters and setters, and computes or
 * checks nothing. toArea and toAreaId have no setters, so outside code can read them but not set
 * them.
 */
package com.melbenix.cli.module.model;

import java.util.List;
import java.util.Map;

/**
 * A charter package (or a cross-city destination) of a city. type: 103 in-city, 106/117
 * cross-city, 113 half-day, 114 nearby; duration in hours, mileage in km; maps is the route as
 * lists of {lat, lng} points.
 */
public class OutBoardCarOptionModel {
    private String id;
    private String name;
    /**
     * The class does not check type against the listed codes, so any other number is stored as it
     * is.
     */
    private int type;
    private boolean needPlane;
    /**
     * Both are primitive ints, so an unset duration or mileage reads as 0, not as missing.
     */
    private int duration;
    private int mileage;
    private String toArea;
    private String toAreaId;
    /**
     * Each inner list is one run of points and each map one point. The values stay strings, so
     * callers must parse them before using them as numbers.
     */
    private List<List<Map<String, String>>> maps;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNeedPlane() {
        return needPlane;
    }

    public void setNeedPlane(boolean needPlane) {
        this.needPlane = needPlane;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getToArea() {
        return toArea;
    }

    public String getToAreaId() {
        return toAreaId;
    }

    public List<List<Map<String, String>>> getMaps() {
        return maps;
    }

    public void setMaps(List<List<Map<String, String>>> maps) {
        this.maps = maps;
    }
}
