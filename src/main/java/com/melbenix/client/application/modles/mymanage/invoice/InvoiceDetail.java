/*
 * Wraps one list of InvoiceRecordDetail items with a getter and setter; the getter returns null
 * until the setter has run.
 */
package com.melbenix.client.application.modles.mymanage.invoice;

import java.util.List;

public class InvoiceDetail {
    private List<InvoiceRecordDetail> invoiceDetail;

    public List<InvoiceRecordDetail> getInvoiceDetail() {
        return invoiceDetail;
    }

    public void setInvoiceDetail(List<InvoiceRecordDetail> invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
    }
}
