package com.melbenix.client.application.modles.db.model;

import org.litepal.crud.DataSupport;

/**
 * A driver the user chatted with (LitePal table): id, shown name and avatar.
 */
public class DriverInfo extends DataSupport {
    private String driverId;
    private String name;
    private String logo;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
