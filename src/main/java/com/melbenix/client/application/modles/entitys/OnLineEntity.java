/*
 * Holds three String values, prepayID, paySubject and payID, each with a plain getter and setter;
 * nothing is checked or derived, so any value, null included, is stored as given.
 */
package com.melbenix.client.application.modles.entitys;

public class OnLineEntity {
    private String prepayID;
    private String paySubject;
    private String payID;

    public String getPrepayID() {
        return prepayID;
    }

    public void setPrepayID(String prepayID) {
        this.prepayID = prepayID;
    }

    public String getPaySubject() {
        return paySubject;
    }

    public void setPaySubject(String paySubject) {
        this.paySubject = paySubject;
    }

    public String getPayID() {
        return payID;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }
}
