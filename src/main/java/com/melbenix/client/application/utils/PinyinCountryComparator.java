/*
 * Sorts countries by the first letter of their name, filling a missing first letter on each model
 * as a side effect. Entries without a name get "#" and go last, and null entries go first.
 */
package com.melbenix.client.application.utils;

import android.text.TextUtils;

import com.melbenix.client.application.modles.userother.Country;

import java.util.Comparator;

public class PinyinCountryComparator implements Comparator<Country> {
    @Override
    public int compare(Country o1, Country o2) {
        if (o1 != null && o2 != null) {
            if (TextUtils.isEmpty(o1.getFirstChar())) {
                if (!TextUtils.isEmpty(o1.getNameChs())) {
                    o1.setFirstChar(StringUtil.getFristerCharSpell(o1.getNameChs()));
                } else {
                    o1.setFirstChar("#");
                }
            }
            if (TextUtils.isEmpty(o2.getFirstChar())) {
                if (!TextUtils.isEmpty(o2.getNameChs())) {
                    o2.setFirstChar(StringUtil.getFristerCharSpell(o2.getNameChs()));
                } else {
                    o2.setFirstChar("#");
                }
            }
            // A "#" entry always sorts after a lettered one; for example "C" against "#" returns
            // -1.
            if ("#".equals(o2.getFirstChar())) {
                return "#".equals(o1.getFirstChar()) ? 0 : -1;
            } else if ("#".equals(o1.getFirstChar())) {
                return 1;
            } else {
                return o1.getFirstChar().compareTo(o2.getFirstChar());
            }
        }
        // Unlike the city comparator, a null sorts before any non-null country.
        return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
    }
}
