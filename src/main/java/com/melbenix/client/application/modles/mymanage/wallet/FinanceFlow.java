/*
 * Holds one wallet movement: its id, action code and name, description, income, outgo, balance
 * after it, time added and a month header label. All amounts and times are strings. Only
 * orderMonthDate can be changed after loading.
 */
package com.melbenix.client.application.modles.mymanage.wallet;

/**
 * A wallet flow (FinanceFlowEntity). actionId 1, 7, 11 and 12 are income. orderMonthDate is the
 * month header text, derived from addTime when empty.
 */
public class FinanceFlow {
    private String financeId;
    private int actionId;
    private String actionName;
    private String content;
    /**
     * in, out and remain are text amounts; they must be parsed before any sum or comparison.
     */
    private String in;
    private String out;
    private String remain;
    private String addTime;
    /**
     * Rows with equal orderMonthDate share one header, so every row of one month must get exactly
     * the same text through setOrderMonthDate. Any difference, even in spacing, splits them under
     * two headers.
     */
    private String orderMonthDate;

    public String getFinanceId() {
        return financeId;
    }

    public int getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public String getContent() {
        return content;
    }

    public String getIn() {
        return in;
    }

    public String getOut() {
        return out;
    }

    public String getRemain() {
        return remain;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getOrderMonthDate() {
        return orderMonthDate;
    }

    public void setOrderMonthDate(String orderMonthDate) {
        this.orderMonthDate = orderMonthDate;
    }
}
