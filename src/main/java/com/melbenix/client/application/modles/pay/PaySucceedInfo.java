package com.melbenix.client.application.modles.pay;

/**
 * Outcome of an SDK payment, posted on RxBus: callType 11 order, 12 recharge; payType as NewPayUtil.
 */
public class PaySucceedInfo {
    private int callType;
    private int payType;
    private boolean paySucceed;

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPaySucceed(boolean paySucceed) {
        this.paySucceed = paySucceed;
    }

    public boolean isPaySucceed() {
        return paySucceed;
    }
}
