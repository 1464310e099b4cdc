/*
 * Holds a single list of InsuranceList entries. The getter and setter pass the list reference
 * through unchanged, with no copy or null check.
 */
package com.melbenix.client.application.modles;

import java.util.List;

/**
 * 保险
 */

public class InsuranceModel {

    /**
     * insuranceList : [{"content":"飞机延误$次数","benefitsId":1,"unitsingle":"50","unit":"100"}]
     */

    private List<InsuranceList> insuranceList;

    public List<InsuranceList> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(List<InsuranceList> insuranceList) {
        this.insuranceList = insuranceList;
    }

}
