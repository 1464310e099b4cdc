/*
 * Describes one priced extra line item: a content label, a unit price, a quantity that starts at
 * 1, an optional BigDecimal amount, and a formatted price string.
 */
package com.melbenix.client.application.modles.freecar;

import com.melbenix.client.application.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdditionalServiceInfo implements Serializable {

    public int type;
    public String sid;
    /**
     * 名称
     */
    public String content;
    /**
     * 单价
     */
    public double price;
    /**
     * 数量
     */
    private int number = 1;
    /**
     * Nothing here derives amount from price times number, and it stays null until setAmount is
     * called.
     */
    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public AdditionalServiceInfo() {
    }

    /**
     * The int price is widened to double, so this constructor only accepts whole units.
     */
    public AdditionalServiceInfo(String content, int price) {
        this.content = content;
        this.price = price;
    }

    /**
     * Puts the ￥ sign in front of whatever StringUtil.m2 returns for price.
     */
    public String getPrise() {
        return "￥" + StringUtil.m2(price);
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
