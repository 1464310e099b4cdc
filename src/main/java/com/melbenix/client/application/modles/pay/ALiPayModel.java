package com.melbenix.client.application.modles.pay;

/**
 * Reply of finance/orderPay and finance/recharge for Alipay and balance: the pay id and the order
 * string handed to the Alipay SDK.
 */
public class ALiPayModel {
    private String payId;
    private String payParams;

    public String getPayId() {
        return payId;
    }

    public String getPayParams() {
        return payParams;
    }
}
