package com.melbenix.client.application.modles;

import java.io.Serializable;

/**
 * An address from the address search (AddressListEntity) or the search history. cityCnName and
 * isChina are set when it is picked, so the saved history keeps them.
 */
public class AddressList2 implements Serializable {
    private String name;
    private String address;
    private String longitude;
    private String latitude;
    private String cityId;
    private String cityCnName;
    private int isChina;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityCnName(String cityCnName) {
        this.cityCnName = cityCnName;
    }

    public void setIsChina(int isChina) {
        this.isChina = isChina;
    }
}
