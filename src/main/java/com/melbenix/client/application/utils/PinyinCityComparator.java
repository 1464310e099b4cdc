/*
 * Sorts City2 entries by the first letter of their name and puts entries without a name, marked
 * "#", at the end. As a side effect, compare fills missing first-letter and spelled-name fields on
 * both items. Null entries go after all others.
 */
package com.melbenix.client.application.utils;

import android.text.TextUtils;

import com.melbenix.client.application.modles.City2;

import java.util.Comparator;

public class PinyinCityComparator implements Comparator<City2> {
    @Override
    public int compare(City2 o1, City2 o2) {
        if (o1 != null && o2 != null) {
            // A stored first letter is reused; only a blank one is computed, with "#" used when
            // the name is empty.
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
            // These spelled forms are filled here for other code and do not affect the comparison.
            if (TextUtils.isEmpty(o1.getConverterCityName())) {
                o1.setConverterCityName(StringUtil.converterToAllSpell(o1.getNameChs()));
            }
            if (TextUtils.isEmpty(o2.getConverterCityName())) {
                o2.setConverterCityName(StringUtil.converterToAllSpell(o2.getNameChs()));
            }
            if (TextUtils.isEmpty(o1.getConverterCityNameFirst())) {
                o1.setConverterCityNameFirst(StringUtil.converterToFirstSpell(o1.getNameChs()));
            }
            if (TextUtils.isEmpty(o2.getConverterCityNameFirst())) {
                o2.setConverterCityNameFirst(StringUtil.converterToFirstSpell(o2.getNameChs()));
            }
            // For example, "A" against "#" returns -1, so the lettered city comes first.
            if ("#".equals(o2.getFirstChar())) {
                return "#".equals(o1.getFirstChar()) ? 0 : -1;
            } else if ("#".equals(o1.getFirstChar())) {
                return 1;
            } else {
                return o1.getFirstChar().compareTo(o2.getFirstChar());
            }
        }
        // Two nulls are equal, and a null sorts after any non-null city.
        return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
    }
}
