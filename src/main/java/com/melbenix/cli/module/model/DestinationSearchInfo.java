/*
 * Read-only search hit that exposes name, cityId, iconUrl and country through getters; nothing
 * here sets or derives a value.
 */
package com.melbenix.cli.module.model;

/**
 * A destination found by the destination search.
 */
public class DestinationSearchInfo {
    private String name;
    private String cityId;
    private String iconUrl;
    private String country;

    public String getName() {
        return name;
    }

    public String getCityId() {
        return cityId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCountry() {
        return country;
    }
}
