package com.melbenix.client.application.modles.pay;

/**
 * Reply of finance/orderPay and finance/recharge for WeChat: the pay id and the WeChat request.
 */
public class WXPayModel {
    private String payId;
    private WXPayInfoModel payParams;

    public String getPayId() {
        return payId;
    }

    public WXPayInfoModel getPayParams() {
        return payParams;
    }
}
