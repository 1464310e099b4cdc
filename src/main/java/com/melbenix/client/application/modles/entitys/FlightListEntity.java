/*
 * Holds an ArrayList of FlightList2 objects; the field is typed as ArrayList rather than List, so
 * callers must pass and receive that concrete type.
 */
package com.melbenix.client.application.modles.entitys;

import com.melbenix.client.application.modles.picksendair.FlightList2;

import java.util.ArrayList;

public class FlightListEntity {

    private ArrayList<FlightList2> flightList;

    public ArrayList<FlightList2> getFlightList() {
        return flightList;
    }

    public void setFlightList(ArrayList<FlightList2> flightList) {
        this.flightList = flightList;
    }
}
