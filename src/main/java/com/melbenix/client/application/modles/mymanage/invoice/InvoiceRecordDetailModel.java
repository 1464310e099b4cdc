/*
 * Holds a single InvoiceRecordDetail named invoiceDetail, with a getter and setter that pass the
 * reference through unchanged.
 */
package com.melbenix.client.application.modles.mymanage.invoice;

public class InvoiceRecordDetailModel {
    private InvoiceRecordDetail invoiceDetail;

    public InvoiceRecordDetail getInvoiceDetail() {
        return invoiceDetail;
    }

    public void setInvoiceDetail(InvoiceRecordDetail invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
    }
}
