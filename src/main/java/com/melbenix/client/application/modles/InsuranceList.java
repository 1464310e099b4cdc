/*
 * Exposes name, phone and policy number only through getters; nothing in this class assigns them.
 */
package com.melbenix.client.application.modles;

/**
 * One insured person of an order (InsuranceModel).
 */
public class InsuranceList {
    private String name;
    private String phone;
    private String policyNo;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPolicyNo() {
        return policyNo;
    }
}
