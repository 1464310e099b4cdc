package com.melbenix.cli.module.model;

import java.util.ArrayList;

/**
 * Refund rules of a car product, one text per rule.
 */
public class GuiZheBean {
    private ArrayList<String> remark;

    public ArrayList<String> getRemark() {
        return remark;
    }
}
