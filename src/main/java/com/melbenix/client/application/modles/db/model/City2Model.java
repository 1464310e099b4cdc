/*
 * Holds a city's id, code, first letter, coordinates and Chinese and English names as mutable
 * strings. Extending LitePal's DataSupport gives it save and query methods, and its fields are
 * stored as table columns.
 */
package com.melbenix.client.application.modles.db.model;

import org.litepal.crud.DataSupport;

/**
 * Cached city (LitePal table), filled by CityDao from City2; looked up by cityCode, cityId and name_cn.
 */
public class City2Model extends DataSupport {
    private String cityId;
    private String cityCode;
    /**
     * A String rather than a char, so it can hold more than one character or be null.
     */
    private String firstChar;
    /**
     * Longitude and latitude are strings, so callers must parse them before any arithmetic.
     */
    private String longitude;
    private String latitude;
    /**
     * The underscore names are used as written, and LitePal takes column names from field names.
     */
    private String name_cn;
    private String name_en;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }
}
