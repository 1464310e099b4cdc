package com.melbenix.cli.module.model;

/**
 * Answer of the Alipay pay call: signPayMsg is the signed order string handed to the SDK.
 */
public class PayOrderZfbBean {
    private String signPayMsg;

    public String getSignPayMsg() {
        return signPayMsg;
    }
}
