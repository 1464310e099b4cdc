/*
 * Carries the trip being booked: origin and destination addresses, coordinates and city codes, use
 * time, passenger and luggage limits, the chosen car type and prices, and an optional schedule.
 * The route is filled by three setData overloads from different sources: a flight and an address,
 * an address and an airport model, or an airport model and an address. Each overload overwrites
 * only the fields it names. Values left by an earlier call or by direct field writes stay in
 * place, so the order of calls matters.
 */
package com.melbenix.client.application.modles.freecar;

import com.melbenix.client.application.modles.AddressList2;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.picksendair.AirportInfoModel;
import com.melbenix.client.application.modles.picksendair.FlightList2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ContractCarInfo implements Serializable {
    public int productId;
    public int productType;
    public String fromAddress;
    public String fromAddressName;
    public String fromLongitude;
    public String fromLatitude;
    public String fromCityCode;
    public String cityCode;
    public String toAddress;
    public String toLongitude;
    public String toLatitude;
    public String toCityCode;
    public String toAddressName;
    public String useTime;
    /**
     * 可乘坐人数
     */
    public int staffNum;
    public int luggageNum;
    /**
     * maxPassenger and maxLuggage are strings kept behind accessors, unlike the public int fields
     * staffNum and luggageNum.
     */
    private String maxPassenger;
    private String maxLuggage;//行李
    public int useDuration;
    public String carType;
    public String title;
    public String subTitle;
    public CarType2 carType2;
    public String airportCode;
    public BigDecimal price;
    public BigDecimal childPrice;
    public String fromCityId;
    public int toCityId;

    public String getMaxPassenger() {
        return maxPassenger;
    }

    public void setMaxPassenger(String maxPassenger) {
        this.maxPassenger = maxPassenger;
    }

    public String getMaxLuggage() {
        return maxLuggage;
    }

    public void setMaxLuggage(String maxLuggage) {
        this.maxLuggage = maxLuggage;
    }

    /**
     * Puts a bar and two spaces before subTitle. A null subTitle gives the text "|  null".
     */
    public String getSubTitle2() {
        return "|  " + subTitle;
    }

    /**
     * schedule is a list of DayContents entries and stays null until assigned.
     */
    public List<DayContents> schedule;
    public boolean isChina;

    //接机
    public void setData(FlightList2 flightList, AddressList2 addressList, String useTime) {
        // The flight's arrival airport becomes the origin and the address becomes the destination.
        // toCityCode is also taken from the flight, so both ends share the arrival city code.
        fromLatitude = flightList.getToAirLatitude();
        fromLongitude = flightList.getToAirLongitude();
        fromAddress = flightList.getToAirName();
        fromAddressName = flightList.getToAirName();
        fromCityCode = flightList.getToCityCode();
        // fromCityId comes from the address even though the origin is the airport.
        fromCityId = addressList.getCityId();
        toAddress = addressList.getAddress();
        toLongitude = addressList.getLongitude();
        toLatitude = addressList.getLatitude();
        toCityCode = flightList.getToCityCode();
        toAddressName = addressList.getName();
        this.useTime = useTime;
    }

    //送机
    public void setData(AddressList2 addressList, AirportInfoModel model) {
        // This overload leaves useTime and fromCityId untouched. The destination uses
        // getCityNameChs as both address and name.
        fromLongitude = addressList.getLongitude();
        fromLatitude = addressList.getLatitude();
        fromAddress = addressList.getAddress();
        fromAddressName = addressList.getName();
        fromCityCode = model.getCityCode();
        toAddress = model.getCityNameChs();
        toLongitude = model.getLongitude();
        toLatitude = model.getLatitude();
        toCityCode = model.getCityCode();
        toAddressName = model.getCityNameChs();
    }

    //站送
    public void setData(AirportInfoModel airportInfoModel, AddressList2 addressList) {
        // Unlike the previous overload, this one sets no city codes and takes the destination name
        // from getNameChs rather than getCityNameChs.
        fromLongitude = addressList.getLongitude();
        fromLatitude = addressList.getLatitude();
        fromAddress = addressList.getAddress();
        fromAddressName = addressList.getName();
        toAddress = airportInfoModel.getNameChs();
        toLongitude = airportInfoModel.getLongitude();
        toLatitude = airportInfoModel.getLatitude();
        toAddressName = airportInfoModel.getNameChs();
    }
}
