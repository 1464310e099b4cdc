/*
 * Holds one user's profile, settings flags and per-category counters as plain mutable fields, and
 * implements Serializable so an instance can go through Java object serialization. Every accessor
 * is a plain getter or setter with no checks, so the counters accept any int value, including
 * negative ones, and the object fields stay null until set. Fields such as badge_order_1 keep
 * their underscores, and their accessors copy the name (getBadge_order_1), so renaming a field
 * also means renaming its accessor pair.
 */
package com.melbenix.client.application.modles.mymanage;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserDetailBean implements Serializable {
    /**
     * hasPassword, noticeDisable and hasPayPassword are ints, not booleans, and nothing here fixes
     * which values mean yes or no, so readers must compare numbers.
     */
    private int hasPassword;
    private String name;
    private String userName;
    private String nickName;
    /**
     * Held as an int, whereas User2 stores areaCode as a String.
     */
    private int areaCode;
    private String mobile;
    private String wechat;
    private String email;
    private int noticeDisable;
    private String gender;
    private int hasPayPassword;
    private int cacheTime;
    /**
     * The five badge_order_N counters are independent ints; nothing here sums them or keeps them
     * non-negative.
     */
    private int badge_order_1; //待支付
    private int badge_order_2; //待导览
    private int badge_order_3; //待评论
    private int badge_order_4; //服务中
    private int badge_order_5; //待确认
    private int newPromotion; //未读活动
    private int newNotice; //未读消息
    private int newInvoice; //未开票
    /**
     * BigDecimal keeps the balance exact in decimal, so a value like 0.10 picks up no binary
     * floating-point error; compare values with compareTo, because equals also checks scale (10.0
     * and 10.00 are not equal).
     */
    private BigDecimal moneyRemain; //钱包余额
    private int couponValid; //"未使用"的优惠券数量
    private String userFace; //头像地址
    private String rongCloudToken; //融云token

    public int getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getNoticeDisable() {
        return noticeDisable;
    }

    public void setNoticeDisable(int noticeDisable) {
        this.noticeDisable = noticeDisable;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(int hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    /**
     * Returned exactly as stored; this class does not apply it as an expiry or compare it with the
     * clock.
     */
    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getBadge_order_1() {
        return badge_order_1;
    }

    public void setBadge_order_1(int badge_order_1) {
        this.badge_order_1 = badge_order_1;
    }

    public int getBadge_order_2() {
        return badge_order_2;
    }

    public void setBadge_order_2(int badge_order_2) {
        this.badge_order_2 = badge_order_2;
    }

    public int getBadge_order_3() {
        return badge_order_3;
    }

    public void setBadge_order_3(int badge_order_3) {
        this.badge_order_3 = badge_order_3;
    }

    public int getBadge_order_4() {
        return badge_order_4;
    }

    public void setBadge_order_4(int badge_order_4) {
        this.badge_order_4 = badge_order_4;
    }

    public int getBadge_order_5() {
        return badge_order_5;
    }

    public void setBadge_order_5(int badge_order_5) {
        this.badge_order_5 = badge_order_5;
    }

    public int getNewPromotion() {
        return newPromotion;
    }

    public void setNewPromotion(int newPromotion) {
        this.newPromotion = newPromotion;
    }

    public int getNewNotice() {
        return newNotice;
    }

    public void setNewNotice(int newNotice) {
        this.newNotice = newNotice;
    }

    public int getNewInvoice() {
        return newInvoice;
    }

    public void setNewInvoice(int newInvoice) {
        this.newInvoice = newInvoice;
    }

    /**
     * Returns the stored BigDecimal itself; BigDecimal is immutable, so callers cannot change the
     * balance through it.
     */
    public BigDecimal getMoneyRemain() {
        return moneyRemain;
    }

    public void setMoneyRemain(BigDecimal moneyRemain) {
        this.moneyRemain = moneyRemain;
    }

    public int getCouponValid() {
        return couponValid;
    }

    public void setCouponValid(int couponValid) {
        this.couponValid = couponValid;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }
}
