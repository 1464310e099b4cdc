package com.melbenix.client.application.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for money amounts: typed text is refused unless the result is digits with at most
 * one decimal point, two decimals and no leading zeros; a leading point becomes "0.". Deleting is
 * always allowed.
 */
public class CashierInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.isEmpty()) {
            return null;
        }
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (!result.matches("\\d*(\\.\\d*)?")) {
            return "";
        }
        if (result.startsWith(".")) {
            return dstart == 0 && result.length() - 1 <= DECIMALS ? "0" + input : "";
        }
        if (result.length() > 1 && result.startsWith("0") && result.charAt(1) != '.') {
            return "";
        }
        int point = result.indexOf('.');
        if (point >= 0 && result.length() - point - 1 > DECIMALS) {
            return "";
        }
        return null;
    }
}
