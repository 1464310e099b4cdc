/*
 * Holds one flight's search record: flight number, carrier, departure and arrival airports,
 * cities, times, coordinates and two in-China flags. It extends LitePal's DataSupport so instances
 * can be saved as database rows, and it implements Parcelable so the same object can be passed
 * between Android components. writeToParcel and the Parcel constructor must list the fields in the
 * same order and with the same types. CREATOR connects that constructor to the Parcelable
 * framework. Times and coordinates are kept as strings, so callers parse them.
 */
package com.melbenix.client.application.modles.picksendair;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class FlightList2 extends DataSupport implements Parcelable {

    private String searchKey;
    /**
     * The only long field; it is written with writeLong and read with readLong, and its unit is
     * whatever callers store.
     */
    private long flyDate;
    private String flightCompany;
    private String fromAirCode;
    private String toAirCode;
    private String fromTime;
    private String toTime;
    private String state;
    private String fromAirName;
    private String toAirName;
    private String flightNumber;

    private String fromCityName;//出发城市名称
    private String toCityName;//到达城市名称
    private String fromLongitude;//经纬度
    private String fromCityCode;//出发城市代码
    private String fromAirLongitude;//出发机场经度
    private String fromAirLatitude;//出发机场纬度

    private String toCityCode;//目的城市代码
    private String toAirLongitude;//到达机场经度
    private String toAirLatitude;//到达机场纬度


    /**
     * Kept as an int rather than a boolean, it is 0 until set and is the second-to-last value in
     * the parcel.
     */
    private int fromInChina=0;

    public int getFromInChina() {
        return fromInChina;
    }

    public void setFromInChina(int fromInChina) {
        this.fromInChina = fromInChina;
    }

    /**
     * Also 0 until set; it is the last value written to and read from the parcel.
     */
    private int toInChina=0;

    public int getToInChina() {
        return toInChina;
    }

    public void setToInChina(int toInChina) {
        this.toInChina = toInChina;
    }

    /**
     * LitePal and callers use this no-argument constructor to build an empty record in which every
     * string is null and both flags are 0.
     */
    public FlightList2() {
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public String getFromAirCode() {
        return fromAirCode;
    }

    public void setFromAirCode(String fromAirCode) {
        this.fromAirCode = fromAirCode;
    }

    public String getToAirCode() {
        return toAirCode;
    }

    public void setToAirCode(String toAirCode) {
        this.toAirCode = toAirCode;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFromAirName() {
        return fromAirName;
    }

    public void setFromAirName(String fromAirName) {
        this.fromAirName = fromAirName;
    }

    public String getToAirName() {
        return toAirName;
    }

    public void setToAirName(String toAirName) {
        this.toAirName = toAirName;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public long getFlyDate() {
        return flyDate;
    }

    public void setFlyDate(long flyDate) {
        this.flyDate = flyDate;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getFromAirLongitude() {
        return fromAirLongitude;
    }

    public void setFromAirLongitude(String fromAirLongitude) {
        this.fromAirLongitude = fromAirLongitude;
    }

    public String getFromAirLatitude() {
        return fromAirLatitude;
    }

    public void setFromAirLatitude(String fromAirLatitude) {
        this.fromAirLatitude = fromAirLatitude;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }

    public String getToAirLongitude() {
        return toAirLongitude;
    }

    public void setToAirLongitude(String toAirLongitude) {
        this.toAirLongitude = toAirLongitude;
    }

    public String getToAirLatitude() {
        return toAirLatitude;
    }

    public void setToAirLatitude(String toAirLatitude) {
        this.toAirLatitude = toAirLatitude;
    }

    /**
     * Returns 0 because the parcel holds only strings, a long and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchKey);
        // flyDate sits second, between two strings, so the reader must call readLong at exactly
        // this point or the strings after it are misread.
        dest.writeLong(this.flyDate);
        dest.writeString(this.flightCompany);
        dest.writeString(this.fromAirCode);
        dest.writeString(this.toAirCode);
        dest.writeString(this.fromTime);
        dest.writeString(this.toTime);
        dest.writeString(this.state);
        dest.writeString(this.fromAirName);
        dest.writeString(this.toAirName);
        dest.writeString(this.flightNumber);
        dest.writeString(this.fromCityName);
        dest.writeString(this.toCityName);
        dest.writeString(this.fromLongitude);
        dest.writeString(this.fromCityCode);
        dest.writeString(this.fromAirLongitude);
        dest.writeString(this.fromAirLatitude);
        dest.writeString(this.toCityCode);
        dest.writeString(this.toAirLongitude);
        dest.writeString(this.toAirLatitude);
        // The two int flags go last, after all string fields.
        dest.writeInt(this.fromInChina);
        dest.writeInt(this.toInChina);
    }

    /**
     * Rebuilds a record by reading values in exactly the order writeToParcel wrote them; null
     * strings come back as null because writeString and readString keep null. It is protected, so
     * outside code gets instances through CREATOR.
     */
    protected FlightList2(Parcel in) {
        this.searchKey = in.readString();
        this.flyDate = in.readLong();
        this.flightCompany = in.readString();
        this.fromAirCode = in.readString();
        this.toAirCode = in.readString();
        this.fromTime = in.readString();
        this.toTime = in.readString();
        this.state = in.readString();
        this.fromAirName = in.readString();
        this.toAirName = in.readString();
        this.flightNumber = in.readString();
        this.fromCityName = in.readString();
        this.toCityName = in.readString();
        this.fromLongitude = in.readString();
        this.fromCityCode = in.readString();
        this.fromAirLongitude = in.readString();
        this.fromAirLatitude = in.readString();
        this.toCityCode = in.readString();
        this.toAirLongitude = in.readString();
        this.toAirLatitude = in.readString();
        this.fromInChina = in.readInt();
        this.toInChina = in.readInt();
    }

    /**
     * Android finds this static field by its name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<FlightList2> CREATOR = new Creator<FlightList2>() {
        @Override
        public FlightList2 createFromParcel(Parcel source) {
            return new FlightList2(source);
        }

        @Override
        public FlightList2[] newArray(int size) {
            // The array's slots start as null and are filled by the framework.
            return new FlightList2[size];
        }
    };
}
