/*
 * Pairs a recharge amount string with a selection flag; both are set by the only constructor and
 * can be changed afterwards through the setters.
 */
package com.melbenix.client.application.modles.mymanage;

/**
 * 充值钱包
 */

public class WalletRechargeBean {
    private String moneySum;
    private boolean isSelect;

    /**
     * No no-arg constructor exists, so every instance needs both values up front.
     */
    public WalletRechargeBean(String moneySum, boolean isSelect) {
        this.moneySum = moneySum;
        this.isSelect = isSelect;
    }

    public String getMoneySum() {
        return moneySum;
    }

    public void setMoneySum(String moneySum) {
        this.moneySum = moneySum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
