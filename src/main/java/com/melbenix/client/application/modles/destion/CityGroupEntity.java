package com.melbenix.client.application.modles.destion;

import java.util.List;

/**
 * Reply of localplay/getDestinationCityList: one page of destination cities.
 */
public class CityGroupEntity {
    private List<DestionCitys2> cityList;

    public List<DestionCitys2> getCityList() {
        return cityList;
    }
}
