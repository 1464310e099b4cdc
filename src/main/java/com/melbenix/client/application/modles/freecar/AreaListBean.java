package com.melbenix.client.application.modles.freecar;

/**
 * A day trip area of a free-charter city; referTourists names its sights.
 */
public class AreaListBean {
    private String referTourists;

    public String getReferTourists() {
        return referTourists;
    }
}
