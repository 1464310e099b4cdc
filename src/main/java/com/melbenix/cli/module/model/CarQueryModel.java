package com.melbenix.cli.module.model;

import java.util.List;

/**
 * Answer of the price query (ApiService.getCarInfo): the car types that fit the trip with their
 * prices, the extra services offered with them, and the estimated mileage (km) and duration (min).
 */
public class CarQueryModel {
    private List<CarInfo> list;
    private List<Addition> additions;
    private double mileage;
    private double duration;

    public List<CarInfo> getList() {
        return list;
    }

    public List<Addition> getAdditions() {
        return additions;
    }

    public double getMileage() {
        return mileage;
    }

    public double getDuration() {
        return duration;
    }
}
