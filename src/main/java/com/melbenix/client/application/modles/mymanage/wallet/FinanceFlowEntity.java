/*
 * Wraps a list of FinanceFlow records in financeList with a getter and setter; the field is null
 * until set.
 */
package com.melbenix.client.application.modles.mymanage.wallet;

import java.util.List;

public class FinanceFlowEntity {
    private List<FinanceFlow> financeList;

    public List<FinanceFlow> getFinanceList() {
        return financeList;
    }

    public void setFinanceList(List<FinanceFlow> financeList) {
        this.financeList = financeList;
    }
}
