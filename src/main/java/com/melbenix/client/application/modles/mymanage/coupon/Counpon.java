/*
 * Pairs an allCount total with a CouponEntity list; the two are set separately, and nothing keeps
 * allCount equal to the list size.
 */
package com.melbenix.client.application.modles.mymanage.coupon;

import java.util.List;

public class Counpon {
    private int allCount;
    /**
     * Package-private, so classes in this package can reach it without using the accessors.
     */
    List<CouponEntity> couponKeyList;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public List<CouponEntity> getCouponKeyList() {
        return couponKeyList;
    }

    public void setCouponKeyList(List<CouponEntity> couponKeyList) {
        this.couponKeyList = couponKeyList;
    }
}
