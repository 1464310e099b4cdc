package com.melbenix.cli.module.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * An airport from the airport query or airport.json; detail carries its coordinates. Indexed by
 * city for the pinyin index bar.
 */
public class AirportInfo extends BaseIndexPinyinBean {
    private String id;
    private String name;
    private String iataCode;
    private String city;
    private String cityId;
    private String country;
    private String countryId;
    private AirportLocationInfo detail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIataCode() {
        return iataCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }

    public AirportLocationInfo getDetail() {
        return detail;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
