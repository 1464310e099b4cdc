/*
 * LitePal entity marking that flights for one search key and departure day are cached. flyDate
 * holds the local-midnight milliseconds from FlightDao.DateToInt, and cacheTime stores the Date
 * passed to addSearchKey.
 */
package com.melbenix.client.application.modles.db.model;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class FlightSearchKey extends DataSupport {
    private Date cacheTime;
    private long flyDate;
    private String searchKey;

    public Date getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(Date cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getFlyDate() {
        return flyDate;
    }

    public void setFlyDate(long flyDate) {
        this.flyDate = flyDate;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
