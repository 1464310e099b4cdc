/*
 * Wraps a list of InvoiceRecordModel items with a getter and setter; the setter stores the given
 * reference as is.
 */
package com.melbenix.client.application.modles.mymanage.invoice;

import java.util.List;

public class InvoiceList {
    private List<InvoiceRecordModel> invoiceList;

    public List<InvoiceRecordModel> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<InvoiceRecordModel> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
