package com.melbenix.client.application.modles.db.model;

import org.litepal.crud.DataSupport;

/**
 * Cached airport (LitePal table); AirportDao looks it up by airportCode and cityID.
 */
public class AirportModel extends DataSupport {
    private String airportCode;
    private String cityID;
    private String cityName;
    private String longitude;
    private String latitude;

    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
