package com.melbenix.client.application.modles.mymanage.invoice;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of finance/getUserInfoForInvoice: the user's default invoice data and the amount that can
 * still be invoiced.
 */
public class InvoiceBalance {
    @SerializedName("default")
    private WaitInvoice.DefaultBean defaultX;
    private String invoiceAmountForRecharge;

    public WaitInvoice.DefaultBean getDefaultX() {
        return defaultX;
    }

    public String getInvoiceAmountForRecharge() {
        return invoiceAmountForRecharge;
    }
}
