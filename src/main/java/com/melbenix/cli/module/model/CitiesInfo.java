/*
 * Plain mutable city bean: every field has both a getter and a setter, so a city can be built by
 * hand as well as filled from data. getTarget is the only member that does more than store a
 * value.
 */
package com.melbenix.cli.module.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A city: id, names, country and centre coordinates; startDay is the first bookable day
 * (yyyy-MM-dd). Indexed by name for the pinyin index bar.
 */
public class CitiesInfo extends BaseIndexPinyinBean {
    private String id;
    private String name;
    private String country;
    private String countryId;
    private double latitude;
    private double longitude;
    /**
     * Held as a string, so it must be parsed before days can be compared as dates. A plain string
     * comparison follows day order only while the text stays zero-padded yyyy-MM-dd.
     */
    private String startDay;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    @Override
    public String getTarget() {
        // Reads name on every call instead of keeping a copy, so the index target always matches
        // the current name.
        return name;
    }
}
