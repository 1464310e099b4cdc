/*
 * Describes a city with ids, Chinese and English names, a city code, an initial letter,
 * coordinates as text, converterCityName, converterCityNameFirst and an isChinaCity flag, and can
 * be sent through an Android Parcel. writeToParcel writes nine strings and then one int, and the
 * Parcel constructor reads them back in the same order, so any field added or moved must change in
 * both places. Getters for firstChar and the two converter names return "" rather than null, and
 * firstChar is kept uppercase.
 */
package com.melbenix.client.application.modles;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市列表
 */

public class City2 implements Parcelable {
    /**
     * locationId : 4
     * nameChs : 北京
     * nameEn : Beijing
     * cityCode : 0010
     * isChinaCity : 0
     */

    private String locationId;
    private String nameChs;
    private String nameEn;
    private String cityCode;
    private String firstChar;
    private String longitude;
    private String latitude;
    private String converterCityName;
    private String converterCityNameFirst;

    public City2() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them; if the two orders differ, every
     * later field gets the wrong value.
     */
    protected City2(Parcel in) {
        this.locationId = in.readString();
        this.nameChs = in.readString();
        this.nameEn = in.readString();
        this.cityCode = in.readString();
        this.firstChar = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.converterCityName = in.readString();
        this.converterCityNameFirst = in.readString();
        // Read last because isChinaCity is written last.
        this.isChinaCity = in.readInt();
    }


    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getNameChs() {
        return nameChs;
    }

    public void setNameChs(String nameChs) {
        this.nameChs = nameChs;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    public String getConverterCityName() {
        // null comes back as "", though writeToParcel still writes the raw null.
        return converterCityName==null?"":converterCityName;
    }

    public void setConverterCityName(String converterCityName) {
        this.converterCityName = converterCityName;
    }

    public String getConverterCityNameFirst() {
        return converterCityNameFirst==null?"":converterCityNameFirst;
    }

    public void setConverterCityNameFirst(String converterCityNameFirst) {
        this.converterCityNameFirst = converterCityNameFirst;
    }

    /**
     * Declared below the accessors yet still parcelled, as the final int; starts at 0.
     */
    private int isChinaCity = 0;

    public int getIsChinaCity() {
        return isChinaCity;
    }

    public void setIsChinaCity(int isChinaCity) {
        this.isChinaCity = isChinaCity;
    }

    public String getFirstChar() {
        // Uppercases on read as well, which covers values the Parcel constructor assigns without
        // the setter. Example: "b" reads as "B", null as "".
        return firstChar == null ? "" : firstChar.toUpperCase();
    }

    public void setFirstChar(String firstChar) {
        // Keeps null as null so the getter can report it as "" instead.
        if (firstChar != null) {
            this.firstChar = firstChar.toUpperCase();
        } else {
            this.firstChar = firstChar;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.locationId);
        dest.writeString(this.nameChs);
        dest.writeString(this.nameEn);
        dest.writeString(this.cityCode);
        dest.writeString(this.firstChar);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.converterCityName);
        dest.writeString(this.converterCityNameFirst);
        dest.writeInt(this.isChinaCity);
    }

    /**
     * Android looks up this static CREATOR to rebuild City2 from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<City2> CREATOR = new Creator<City2>() {
        @Override
        public City2 createFromParcel(Parcel source) {
            return new City2(source);
        }

        @Override
        public City2[] newArray(int size) {
            return new City2[size];
        }
    };
}
