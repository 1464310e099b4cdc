/*
 * Wraps a list of airport info models so a response containing an airportList field can map onto
 * one object.
 */
package com.melbenix.client.application.modles.picksendair;

import java.util.List;

public class LocationAirportModelList {

    private List<AirportInfoModel> airportList;

    /**
     * Returns the stored list as is and may return null if it was never set.
     */
    public List<AirportInfoModel> getLocationAirportList() {
        return airportList;
    }

    public void setLocationAirportList(List<AirportInfoModel> locationAirportList) {
        this.airportList = locationAirportList;
    }


}
