package com.melbenix.client.application.modles.mymanage.mycollection;

import java.util.List;

/**
 * Reply of usercenter/getFavouriteList: one page of favourites.
 */
public class FavouriteListEntity {
    private List<FavouriteList> favouriteList;

    public List<FavouriteList> getFavouriteList() {
        return favouriteList;
    }
}
