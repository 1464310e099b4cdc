/*
 * Holds a list of WaitInvoice entries under orderList, with a getter and a setter that store the
 * reference unchanged.
 */
package com.melbenix.client.application.modles.mymanage.invoice;

import java.util.List;

public class SelectOrderForInvoice {
    private List<WaitInvoice> orderList;

    public List<WaitInvoice> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<WaitInvoice> orderList) {
        this.orderList = orderList;
    }
}
