/** Stand-in for the Alibaba mobile IM SDK (not served): the account and password of an IM sign-in. */
package com.alibaba.mobileim;

public class YWLoginParam {

    private YWLoginParam() {
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam();
    }
}
