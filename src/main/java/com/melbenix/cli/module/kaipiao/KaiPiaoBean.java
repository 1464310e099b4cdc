/*
 * Plain holder for one invoice record, read by the list adapter and the detail screen; id is the
 * only field with a setter.
 */
package com.melbenix.cli.module.kaipiao;

import java.util.List;

public class KaiPiaoBean {

    String id;
    String title;
    double amount;
    /**
     * The adapter treats 1 as in progress and any other value as issued.
     */
    int status;
    String createdTime;
    /**
     * The detail screen joins this list and payTimes with line breaks, each into a single row.
     */
    List<String> orderCodes;
    List<String> payTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public List<String> getOrderCodes() {
        return orderCodes;
    }

    public List<String> getPayTimes() {
        return payTimes;
    }
}
