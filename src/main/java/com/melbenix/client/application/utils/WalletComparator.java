package com.melbenix.client.application.utils;

import com.melbenix.client.application.modles.mymanage.wallet.FinanceFlow;

import java.util.Comparator;

/**
 * Orders wallet flows newest first by addTime ("yyyy-MM-dd HH:mm" sorts as text); a missing time
 * goes last.
 */
public class WalletComparator implements Comparator<FinanceFlow> {
    @Override
    public int compare(FinanceFlow lhs, FinanceFlow rhs) {
        String l = lhs == null ? null : lhs.getAddTime();
        String r = rhs == null ? null : rhs.getAddTime();
        if (l == null) {
            return r == null ? 0 : 1;
        }
        if (r == null) {
            return -1;
        }
        return r.compareTo(l);
    }
}
