/*
 * Holds the result of a recharge query: the amount and remaining money as strings and a payResult
 * int. payResult reads 0 until setPayResult is called, because int fields start at zero.
 */
package com.melbenix.client.application.modles.pay;

public class RechargQueryModel {
    private String amount;
    private String moneyRemain;
    private int payResult;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMoneyRemain() {
        return moneyRemain;
    }

    public void setMoneyRemain(String moneyRemain) {
        this.moneyRemain = moneyRemain;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }
}
