package com.melbenix.cli.module.model;

/**
 * A place picked by the address search: name, street address and coordinates.
 */
public class AddressInfo {
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
