/*
 * Holds the token pair and the signed-in user. The fields are filled by parsing or by the setters.
 * SelectCarTypeActivity reads accessToken from the session's copy and sends it with the car query.
 */
package com.melbenix.cli.http;

import java.util.Date;

/**
 * Token pair from /base-usercenter/authapi/v1.1/tokens, with the signed-in user. refreshDate is
 * set by the client when the token arrives.
 */
public class TokenInfo {
    private String accessToken;
    private String refreshToken;
    private long expire;
    private long failure;
    private Date refreshDate;
    /**
     * Has no setter, so code here can only read the user that arrived with the token.
     */
    private UserInfo userInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getFailure() {
        return failure;
    }

    public void setFailure(long failure) {
        this.failure = failure;
    }

    public Date getRefreshDate() {
        return refreshDate;
    }

    public void setRefreshDate(Date refreshDate) {
        this.refreshDate = refreshDate;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
