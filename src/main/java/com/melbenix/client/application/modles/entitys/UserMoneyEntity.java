/*
 * Holds a BigDecimal field, moneyRemain, and an int field, hasPayPassword, each with a getter and
 * setter; the int is stored as given, and this class fixes no meaning for its values.
 */
package com.melbenix.client.application.modles.entitys;

import java.math.BigDecimal;

public class UserMoneyEntity {

    private BigDecimal moneyRemain;
    private int hasPayPassword;

    public BigDecimal getMoneyRemain() {
        return moneyRemain;
    }

    public void setMoneyRemain(BigDecimal moneyRemain) {
        this.moneyRemain = moneyRemain;
    }

    public int getHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(int hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }
}
