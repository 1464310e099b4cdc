/*
 * Pairs a recharge amount, kept as a string, with a selected flag. The constructor sets both, and
 * setSelect lets a caller change the selection later without replacing the object.
 */
package com.melbenix.client.application.modles.mymanage.wallet;

public class WalletRechargeBean {
    private String moneySum;
    private boolean isSelect;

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
