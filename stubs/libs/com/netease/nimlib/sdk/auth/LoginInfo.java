/** Stand-in for the NetEase NIM SDK (not served): the account and token of an IM sign-in. */
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private final String account;

    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
