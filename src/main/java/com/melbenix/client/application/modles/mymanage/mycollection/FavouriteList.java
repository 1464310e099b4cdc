/*
 * Holds one saved destination with its two ids, city and country names, picture and introduction.
 * It also has a public, writable isSelect flag that belongs to the screen's state rather than to
 * the reply.
 */
package com.melbenix.client.application.modles.mymanage.mycollection;

/**
 * A favourite destination. isSelect marks it in edit mode (not sent).
 */
public class FavouriteList {
    /**
     * Java starts this at false, so every item of a freshly loaded page is unselected until the
     * screen changes it.
     */
    public boolean isSelect;
    private String favouriteId;
    private String recordId;
    private String cityName;
    private String countryName;
    private String imageUrl;
    private String introduce;

    public String getFavouriteId() {
        return favouriteId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }
}
