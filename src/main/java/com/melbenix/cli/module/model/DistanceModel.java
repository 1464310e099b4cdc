package com.melbenix.cli.module.model;

/**
 * Road distance (km) and duration (hours) between two points, as decimal text (e.g. "12.8").
 */
public class DistanceModel {
    private String distance;
    private String duration;

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }
}
