/*
 * Holds the details passed to a car-selection page as one mutable object: two integer codes, a
 * seat count, a use time, one schedule plus a list of schedules, and paired from/to city, address
 * and airport objects with passenger and flight info. Accessors only store and return values, with
 * no checks. The object fields start null, while type, actionType, freeSeats and schedules have
 * the defaults set in their declarations. Nothing links the single schedule to the list or
 * requires any particular one of the from/to pairs to be filled.
 */
package com.melbenix.cli.module.model;

import java.util.ArrayList;
import java.util.List;

public class ToSelectCarPageData {
    /**
     * Defaults to 3 when setType is never called.
     */
    private int type = 3;
    private Schedule schedule;
    private CitiesInfo fromCity;
    private CitiesInfo toCity;
    private AddressInfo fromAddress;
    private AddressInfo toAddress;
    private AirportInfo fromAirportInfo;
    private AirportInfo toAirportInfo;
    private PassengerInfo passengerInfo;
    private FlightInfo flightInfo;

    /**
     * Defaults to 1 when setActionType is never called.
     */
    private int actionType = 1;
    /**
     * Starts at 0; setFreeSeats accepts any int, negative values included.
     */
    private int freeSeats = 0;
    private String useTime;
    /**
     * Starts as an empty list, so getSchedules returns a non-null list unless setSchedules is
     * given null.
     */
    private List<Schedule> schedules = new ArrayList<>();

    public int getFreeSeats() {
        return freeSeats;
    }

    public void setFreeSeats(int freeSeats) {
        this.freeSeats = freeSeats;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public List<Schedule> getSchedules() {
        // Returns the stored list itself, so adding to the result changes this object's schedules.
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        // Replaces the list reference outright; the default empty list is dropped and a null
        // argument is kept as null.
        this.schedules = schedules;
    }

    public FlightInfo getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(FlightInfo flightInfo) {
        this.flightInfo = flightInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public CitiesInfo getFromCity() {
        return fromCity;
    }

    public void setFromCity(CitiesInfo fromCity) {
        this.fromCity = fromCity;
    }

    public CitiesInfo getToCity() {
        return toCity;
    }

    public void setToCity(CitiesInfo toCity) {
        this.toCity = toCity;
    }

    public AddressInfo getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(AddressInfo fromAddress) {
        this.fromAddress = fromAddress;
    }

    public AddressInfo getToAddress() {
        return toAddress;
    }

    public void setToAddress(AddressInfo toAddress) {
        this.toAddress = toAddress;
    }

    public AirportInfo getFromAirportInfo() {
        return fromAirportInfo;
    }

    public void setFromAirportInfo(AirportInfo fromAirportInfo) {
        this.fromAirportInfo = fromAirportInfo;
    }

    public AirportInfo getToAirportInfo() {
        return toAirportInfo;
    }

    public void setToAirportInfo(AirportInfo toAirportInfo) {
        this.toAirportInfo = toAirportInfo;
    }

    public PassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(PassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }
}
