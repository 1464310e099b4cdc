/*
 * Event that reports which payment method finished and whether it succeeded. PayHelper posts it on
 * EventBus with FROM_PAY_METHOD_ALI after an Alipay result.
 */
package com.melbenix.cli.module.pay.model;

/**
 * 支付返回结果事件
 */
public class PayResultEvent {
    /**
     * These codes identify the payment source carried in fromPayMethod.
     */
    public static final int FROM_PAY_METHOD_BALANCE = 1;
    public static final int FROM_PAY_METHOD_WE_CHAT = 2;
    public static final int FROM_PAY_METHOD_ALI = 3;
    public static final int FROM_PAY_METHOD_BANK_CARD = 4;

    /**
     * True means the client-side result reported success.
     */
    private boolean payResult;
    private int fromPayMethod;

    public PayResultEvent(int fromPayMethod, boolean payResult) {
        this.fromPayMethod = fromPayMethod;
        this.payResult = payResult;
    }

    public boolean isPayResult() {
        return payResult;
    }

    public void setPayResult(boolean payResult) {
        this.payResult = payResult;
    }

    public int getFromPayMethod() {
        return fromPayMethod;
    }

    public void setFromPayMethod(int fromPayMethod) {
        this.fromPayMethod = fromPayMethod;
    }
}
