package com.melbenix.client.application.modles.destion;

import java.util.List;

/**
 * Reply of localplay/getCityDetail: a destination city, its sights and whether the user keeps it
 * as a favourite (1) or not (0).
 */
public class DestionDeatilEntity {
    private int locationId;
    private String nameChs;
    private String nameEn;
    private String imageUrl;
    private int favourite;
    private List<TouristList> touristList;

    public int getLocationId() {
        return locationId;
    }

    public String getNameChs() {
        return nameChs;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getFavourite() {
        return favourite;
    }

    public List<TouristList> getTouristList() {
        return touristList;
    }
}
