/*
 * Records an invoice selection: a WaitInvoice.DefaultBean, a checked count, a BigDecimal total and
 * a list of id strings. The class is Serializable, and Java serialization writes every
 * non-transient field, so the bean's type and the list's class must be serializable too.
 */
package com.melbenix.client.application.modles.mymanage.invoice;

import android.os.Parcel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class InvoiceSelectState implements Serializable {
    private WaitInvoice.DefaultBean bean;
    private int CheckNum;
    private BigDecimal Price;
    private List<String> InvoiceIds;

    public WaitInvoice.DefaultBean getBean() {
        return bean;
    }

    public void setBean(WaitInvoice.DefaultBean bean) {
        this.bean = bean;
    }

    public int getCheckNum() {
        return CheckNum;
    }

    public void setCheckNum(int checkNum) {
        CheckNum = checkNum;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public List<String> getInvoiceIds() {
        return InvoiceIds;
    }

    public void setInvoiceIds(List<String> invoiceIds) {
        InvoiceIds = invoiceIds;
    }

    public InvoiceSelectState() {
    }

    /**
     * Reads an int, a serialized BigDecimal and a string list, in that order, so the given Parcel
     * must have been written in the same order.
     */
    protected InvoiceSelectState(Parcel in) {
        this.CheckNum = in.readInt();
        this.Price = (BigDecimal) in.readSerializable();
        this.InvoiceIds = in.createStringArrayList();
    }

}
