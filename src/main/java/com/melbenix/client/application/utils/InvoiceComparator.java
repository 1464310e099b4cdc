/*
 * Orders WaitInvoice items newest first by their parsed use time. Items without a date go last.
 */
package com.melbenix.client.application.utils;

import com.melbenix.client.application.modles.mymanage.invoice.WaitInvoice;

import java.util.Comparator;

/**
 * 按照时间排序
 */

public class InvoiceComparator implements Comparator<WaitInvoice> {
    @Override
    public int compare(WaitInvoice lhs, WaitInvoice rhs) {
        // As a side effect, each compare parses useTime again and fills sortDate and month on both
        // items.
        setSortDate(lhs);
        setSortDate(rhs);
        if (rhs.getSortDate() != null && lhs.getSortDate() != null) {
            return rhs.getSortDate().compareTo(lhs.getSortDate());
        }
        if (lhs.getSortDate() == null) {
            // A missing date on the left sorts it after a dated item, and two undated items are
            // equal.
            return rhs.getSortDate() == null ? 0 : 1;
        }
        return -1;
    }

    private void setSortDate(WaitInvoice data) {
        if (data != null) {
            try {
                data.setSortDate(DateUtil.parse(data.getUseTime(), "yyyy-MM-dd HH:mm"));
                // Date.getMonth is zero-based, so a March date stores "3".
                data.setMonth("" + (data.getSortDate().getMonth() + 1));
            } catch (Exception e) {
            }
        }
    }
}
