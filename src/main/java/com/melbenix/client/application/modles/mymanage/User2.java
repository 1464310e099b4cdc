/*
 * Stores one user's account and login fields as plain mutable values, with getters, setters and a
 * toString for printing them. The isLogin field has two accessor pairs, getLogin/setLogin and
 * getIsLogin/setIsLogin, and both pairs read and write that same field, so either pair sees
 * changes made through the other. No method validates or links fields; each setter just stores its
 * argument.
 */
package com.melbenix.client.application.modles.mymanage;

public class User2 {
    private String userId;
    private String areaCode;
    private String userName;
    private String contactName;
    private String lastLoginTime;
    private String userRole;
    private String rongCloudToken;
    /**
     * Boxed Boolean, so it is null until set; unboxing a null value into a boolean throws
     * NullPointerException.
     */
    private Boolean isLogin;
    private String token;

    /**
     * Primitive int, so it reads 0 until set, unlike the String fields here, which read null.
     */
    private int build;

    private String userRoleNew;

    private String imUserId;

    private String imPassword;

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public Boolean getLogin() {
        return isLogin;
    }

    public void setLogin(Boolean login) {
        isLogin = login;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public String getUserRoleNew() {
        return userRoleNew;
    }

    public void setUserRoleNew(String userRoleNew) {
        this.userRoleNew = userRoleNew;
    }

    /**
     * areaCode is a String here, while UserDetailBean keeps its areaCode as an int, so copying
     * between them needs a conversion.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public Boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints userId through isLogin with string values in single quotes, and a null value as
        // the text null; build, imUserId and imPassword are left out of the output.
        return "User2{" +
                "userId='" + userId + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", userName='" + userName + '\'' +
                ", contactName='" + contactName + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", userRole='" + userRole + '\'' +
                ", userRoleNew='" + userRoleNew + '\'' +
                ", token='" + token + '\'' +
                ", rongCloudToken='" + rongCloudToken + '\'' +
                ", isLogin=" + isLogin +
                '}';
    }
}
