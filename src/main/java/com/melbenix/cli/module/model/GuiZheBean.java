package com.melbenix.cli.module.model;

import java.util.List;

/**
 * Refund rules of a car product, one text per rule.
 */
public class GuiZheBean {
    private List<String> remark;

    public List<String> getRemark() {
        return remark;
    }
}
