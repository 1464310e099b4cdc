/*
 * Holds the member's profile and order counts as they come from the server. Most fields have
 * setters, so screens can update the session copy after an edit.
 */
package com.melbenix.cli.http;

/**
 * The signed-in member. sex is "1" (male) or "2" (female); the counts are the order badges.
 */
public class UserInfo {
    /**
     * id and account have no setters; they keep whatever value the object was built with.
     */
    private String id;
    private String name;
    private String nickName;
    private String account;
    private String mobile;
    private String headImg;
    private String sex;
    private String birthday;
    private int waitPayCount;
    private int toBeConfirmCount;
    private int waitTravelCount;
    private int done;
    private Coupon coupon;
    private boolean hasPaypw;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * After login, LoginActivity sends a member whose nickname is null or empty to the
     * profile-completion screen.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The count fields are plain ints, so a missing value reads as 0 rather than null.
     */
    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public int getToBeConfirmCount() {
        return toBeConfirmCount;
    }

    public void setToBeConfirmCount(int toBeConfirmCount) {
        this.toBeConfirmCount = toBeConfirmCount;
    }

    public int getWaitTravelCount() {
        return waitTravelCount;
    }

    public void setWaitTravelCount(int waitTravelCount) {
        this.waitTravelCount = waitTravelCount;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    /**
     * Null until it is set or parsed. Callers must check it before reading amount or discount.
     */
    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public boolean isHasPaypw() {
        return hasPaypw;
    }

    public void setHasPaypw(boolean hasPaypw) {
        this.hasPaypw = hasPaypw;
    }

    /**
     * Coupon summary: amount is the usable total in yuan, discount the best discount in tenths
     * (e.g. 85 shows as 8.5).
     */
    public static class Coupon {
        /**
         * Public fields with no accessors: callers read and write them directly.
         */
        public double amount;
        public double discount;
    }
}
