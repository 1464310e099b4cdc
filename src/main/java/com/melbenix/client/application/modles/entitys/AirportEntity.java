/*
 * Holds a list of AirportModel objects; the setter stores the given reference and the getter
 * returns it uncopied, so both share one list.
 */
package com.melbenix.client.application.modles.entitys;

import com.melbenix.client.application.modles.db.model.AirportModel;

import java.util.List;

public class AirportEntity {
    private List<AirportModel> airportList;

    public List<AirportModel> getAirportList() {
        return airportList;
    }

    public void setAirportList(List<AirportModel> airportList) {
        this.airportList = airportList;
    }
}
