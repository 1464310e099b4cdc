/*
 * Holds one int count, allCount, which is zero until the setter runs.
 */
package com.melbenix.client.application.modles.entitys;

public class FaviableEntity {
    private  int allCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }
}
