package com.melbenix.client.application.modles.db.model;

import org.litepal.crud.DataSupport;

/**
 * A searched city (LitePal table), kept by SearchScenicDao.
 */
public class SearchRecord extends DataSupport {
    private String city;

    public String getCity() {
        return city;
    }
}
