/*
 * Exposes a destination city's numeric location id, Chinese and English names and image URL
 * through getters only; nothing here sets them.
 */
package com.melbenix.client.application.modles.destion;

/**
 * A destination city in the destination list.
 */
public class DestionCitys2 {
    private int locationId;
    private String nameChs;
    private String nameEn;
    private String imageUrl;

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
}
