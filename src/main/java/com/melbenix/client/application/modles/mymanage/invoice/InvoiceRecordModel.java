package com.melbenix.client.application.modles.mymanage.invoice;

/**
 * A row of the invoice history (InvoiceList): id, title, amount, time and state text.
 */
public class InvoiceRecordModel {
    private int invoiceId;
    private String title;
    private String amount;
    private String addTime;
    private String statusDescription;

    public int getInvoiceId() {
        return invoiceId;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
