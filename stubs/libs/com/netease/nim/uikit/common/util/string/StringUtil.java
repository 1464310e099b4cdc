/** Stand-in for the NetEase NIM UIKit string utility (not served). */
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
