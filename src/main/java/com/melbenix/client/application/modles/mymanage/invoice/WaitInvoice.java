/*
 * Holds an order that can still be invoiced: its id, product type, route ends, use time and
 * amount, plus the user's default invoice data in a nested DefaultBean. Two fields are filled
 * after loading through setters: month groups orders under headers and sortDate orders them.
 * sortDate is transient, so it is left out of JSON reading and writing and out of Java
 * serialization.
 */
package com.melbenix.client.application.modles.mymanage.invoice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An order that can still be invoiced (SelectOrderForInvoice). month and sortDate are derived from
 * useTime for the month headers and the sort.
 */
public class WaitInvoice {
    /**
     * "default" is a Java keyword, so the field is named defaultX and the annotation maps it back
     * to the JSON key.
     */
    @SerializedName("default")
    private DefaultBean defaultX;
    private String orderId;
    private String secondType;
    private String fromAddressName;
    private String toAddressName;
    private String useTime;
    /**
     * BigDecimal keeps amounts exact, so adding several orders' invoice amounts gives whole cents
     * with no float rounding.
     */
    private BigDecimal invoiceAmount;
    /**
     * month is not derived here; it holds whatever the reply sent, or null, until a caller calls
     * setMonth.
     */
    private String month;
    /**
     * sortDate is null until setSortDate runs, so any comparator over it must cope with null.
     */
    private transient Date sortDate;

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSecondType() {
        return secondType;
    }

    public String getFromAddressName() {
        return fromAddressName;
    }

    public String getToAddressName() {
        return toAddressName;
    }

    public String getUseTime() {
        return useTime;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Date getSortDate() {
        return sortDate;
    }

    public void setSortDate(Date sortDate) {
        this.sortDate = sortDate;
    }

    /**
     * The user's default invoice data (JSON "default"); businessType "2" personal, else company.
     */
    public static class DefaultBean implements Serializable {
        /**
         * businessType is text, so it must be compared with "2", not the int 2.
         */
        private String businessType;
        private String invoiceTitle;
        private String recipient;
        private String recipientPhone;
        private String recipientAddress;

        public String getBusinessType() {
            return businessType;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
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
    }
}
