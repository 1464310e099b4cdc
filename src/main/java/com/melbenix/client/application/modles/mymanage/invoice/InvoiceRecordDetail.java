/*
 * Holds one invoice's full record as read-only fields: kind and state codes, billing title and
 * item, amount, mail recipient, express carrier and tracking id, refusal reason and company tax
 * details. orderList names the orders the invoice covers. Money and times are kept as text, not
 * parsed.
 */
package com.melbenix.client.application.modles.mymanage.invoice;

import java.util.ArrayList;

/**
 * One invoice (InvoiceRecordDetailModel): kind, state, addressee, express and the orders it covers.
 * businessType 2 personal, 1 company, 0 company with tax details.
 */
public class InvoiceRecordDetail {
    /**
     * invoiceType and status are numeric codes; statusDescription carries the matching text, so
     * screens can show it without mapping codes.
     */
    private int invoiceType;
    private int status;
    private String statusDescription;
    /**
     * Going by the class note, the three tax fields customerTaxNumber, addressAndTel and openBank
     * belong to businessType 0. The other types leave them unused.
     */
    private int businessType;
    private String title;
    private String item;
    private String amount;
    private String addTime;
    private String recipient;
    private String recipientPhone;
    private String recipientAddress;
    private String expressCompany;
    private String expressSid;
    private String refuseReason;
    private String customerTaxNumber;
    private String addressAndTel;
    private String openBank;
    private String remark;
    /**
     * Declared as ArrayList, and getOrderList returns this very list rather than a copy, so
     * changes a caller makes to it show up in this record.
     */
    private ArrayList<InvoiceOrder> orderList;

    public int getInvoiceType() {
        return invoiceType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getTitle() {
        return title;
    }

    public String getItem() {
        return item;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressSid() {
        return expressSid;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getCustomerTaxNumber() {
        return customerTaxNumber;
    }

    public String getAddressAndTel() {
        return addressAndTel;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<InvoiceOrder> getOrderList() {
        return orderList;
    }
}
