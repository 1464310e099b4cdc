package com.melbenix.cli.module.model;

import java.util.List;

/**
 * Answer of the cancel check: refund and penalty amounts (absent when none) and the rule texts.
 */
public class CancelOrderCheck {
    private String refundAmount;
    private String deductAmount;
    private List<String> remark;

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getDeductAmount() {
        return deductAmount;
    }

    public List<String> getRemark() {
        return remark;
    }
}
