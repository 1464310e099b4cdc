/*
 * Holds two lists of AirportInfoModel, the full airport list and a hot-airport list, each behind a
 * getter and setter that store the reference as given; both start null.
 */
package com.melbenix.client.application.modles.picksendair;

import java.util.List;

public class AirportModelList {
    private List<AirportInfoModel> airportList;
    private List<AirportInfoModel> hotAirportList;

    public List<AirportInfoModel> getAirportList() {
        return airportList;
    }

    public void setAirportList(List<AirportInfoModel> airportList) {
        this.airportList = airportList;
    }

    public List<AirportInfoModel> getHotAirportList() {
        return hotAirportList;
    }

    public void setHotAirportList(List<AirportInfoModel> hotAirportList) {
        this.hotAirportList = hotAirportList;
    }
}
