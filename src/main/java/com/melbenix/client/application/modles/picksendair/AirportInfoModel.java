/*
 * Describes one airport with its city, coordinates as strings, sort letter and converted city
 * names, and makes it Parcelable so it can be handed between Android components. getFirstChar is
 * the value that sorting and grouping read: it upper-cases the stored letter and turns null into
 * an empty string. The Parcel constructor reads back, in the same sequence, the twelve fields that
 * writeToParcel writes, and CREATOR exposes that constructor to Android.
 */
package com.melbenix.client.application.modles.picksendair;

import android.os.Parcel;
import android.os.Parcelable;

public class AirportInfoModel implements Parcelable {
    private String cityCode; // M  三字码
    private boolean isChina; // 国内 还是 国外

    /**
     * threeKey is declared further down; Java lets a method use a field declared later in the
     * class.
     */
    public String getThreeKey() {
        return threeKey;
    }

    public void setThreeKey(String threeKey) {
        this.threeKey = threeKey;
    }

    public boolean isChina() {
        return isChina;
    }

    public void setChina(boolean china) {
        isChina = china;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    private String airportId;
    private String nameChs;
    private String cityId;
    private String threeKey;
    private String longitude;
    private String latitude;
    private String cityLongitude;
    private String cityLatitude;
    private String firstChar; // 首字母，取值时转大写
    private String cityNameChs;

    private String converterCityName;

    private String converterCityNameFirst;


    public String getAirportId() {
        return airportId;
    }

    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }

    public String getNameChs() {
        return nameChs;
    }

    public void setNameChs(String nameChs) {
        this.nameChs = nameChs;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCityLongitude() {
        return cityLongitude;
    }

    public void setCityLongitude(String cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public String getCityLatitude() {
        return cityLatitude;
    }

    public void setCityLatitude(String cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    /**
     * Normalises the letter for grouping: null gives "" and "b" gives "B", so callers never see
     * null here. toUpperCase uses the device's default locale, and the stored value itself is left
     * as set.
     */
    public String getFirstChar() {
        return firstChar == null ? "" : firstChar.toUpperCase();
    }

    /**
     * Stores the letter unchanged; upper-casing happens only on read.
     */
    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }


    public String getCityNameChs() {
        return cityNameChs;
    }

    public void setCityNameChs(String cityName) {
        this.cityNameChs = cityName;
    }

    public String getConverterCityName() {
        return converterCityName;
    }

    public void setConverterCityName(String converterCityName) {
        this.converterCityName = converterCityName;
    }

    public String getConverterCityNameFirst() {
        return converterCityNameFirst;
    }

    public void setConverterCityNameFirst(String converterCityNameFirst) {
        this.converterCityNameFirst = converterCityNameFirst;
    }

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw firstChar, not the upper-cased getter value, so a copy reads it back as
        // originally set. cityCode and isChina are not written, so a copy made from the parcel has
        // them as null and false.
        dest.writeString(this.airportId);
        dest.writeString(this.nameChs);
        dest.writeString(this.cityId);
        dest.writeString(this.threeKey);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.cityLongitude);
        dest.writeString(this.cityLatitude);
        dest.writeString(this.firstChar);
        dest.writeString(this.cityNameChs);
        dest.writeString(this.converterCityName);
        dest.writeString(this.converterCityNameFirst);
    }

    public AirportInfoModel() {
    }

    /**
     * Reads in exactly the writeToParcel sequence. Reordering either side shifts values into
     * neighbouring fields, for example longitude landing in latitude.
     */
    protected AirportInfoModel(Parcel in) {
        this.airportId = in.readString();
        this.nameChs = in.readString();
        this.cityId = in.readString();
        this.threeKey = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.cityLongitude = in.readString();
        this.cityLatitude = in.readString();
        this.firstChar = in.readString();
        this.cityNameChs = in.readString();
        this.converterCityName = in.readString();
        this.converterCityNameFirst = in.readString();
    }

    /**
     * Android reads this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AirportInfoModel> CREATOR = new Parcelable.Creator<AirportInfoModel>() {
        @Override
        public AirportInfoModel createFromParcel(Parcel source) {
            return new AirportInfoModel(source);
        }

        @Override
        public AirportInfoModel[] newArray(int size) {
            return new AirportInfoModel[size];
        }
    };
}
