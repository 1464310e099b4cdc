/*
 * Sorts airports by the first letter of their city name and puts entries without a name, marked
 * "#", at the end. As a side effect, compare fills missing first-letter and spelled-name fields on
 * both models, so one sort sets up these fields for later use.
 */
package com.melbenix.client.application.utils;

import android.text.TextUtils;

import com.melbenix.client.application.modles.picksendair.AirportInfoModel;

import java.util.Comparator;

public class PinyinAirportComparator implements Comparator<AirportInfoModel> {
    @Override
    public int compare(AirportInfoModel o1, AirportInfoModel o2) {
        if (o1 != null && o2 != null) {
            // A stored first letter is kept as is; only a blank one is filled, with "#" used when
            // the city name is empty.
            if (TextUtils.isEmpty(o1.getFirstChar())) {
                if (!TextUtils.isEmpty(o1.getCityNameChs())) {
                    o1.setFirstChar(StringUtil.getFristerCharSpell(o1.getCityNameChs()));
                } else {
                    o1.setFirstChar("#");
                }
            }
            if (TextUtils.isEmpty(o2.getFirstChar())) {
                if (!TextUtils.isEmpty(o2.getCityNameChs())) {
                    o2.setFirstChar(StringUtil.getFristerCharSpell(o2.getCityNameChs()));
                } else {
                    o2.setFirstChar("#");
                }
            }
            // The two spelled forms are only stored for later use; they do not affect the result.
            if (TextUtils.isEmpty(o1.getConverterCityName())) {
                o1.setConverterCityName(StringUtil.converterToAllSpell(o1.getCityNameChs()));
            }
            if (TextUtils.isEmpty(o2.getConverterCityName())) {
                o2.setConverterCityName(StringUtil.converterToAllSpell(o2.getCityNameChs()));
            }
            if (TextUtils.isEmpty(o1.getConverterCityNameFirst())) {
                o1.setConverterCityNameFirst(StringUtil.converterToFirstSpell(o1.getCityNameChs()));
            }
            if (TextUtils.isEmpty(o2.getConverterCityNameFirst())) {
                o2.setConverterCityNameFirst(StringUtil.converterToFirstSpell(o2.getCityNameChs()));
            }
            // For example, "B" against "#" returns -1, so B comes first; two "#" entries are
            // equal.
            if ("#".equals(o2.getFirstChar())) {
                return "#".equals(o1.getFirstChar()) ? 0 : -1;
            } else if ("#".equals(o1.getFirstChar())) {
                return 1;
            } else {
                // Two lettered entries compare by their stored first-letter strings.
                return o1.getFirstChar().compareTo(o2.getFirstChar());
            }
        }
        // A null on either side returns -1 whatever the order of the arguments.
        return -1;
    }
}
