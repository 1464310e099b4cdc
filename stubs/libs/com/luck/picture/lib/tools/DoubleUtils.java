/**
 * Stand-in for the DoubleUtils the code imports from PictureSelector's tools package (the served
 * build has no compareNumber): formats an amount for display, rounded half up to at most two
 * decimals (or the given number of decimals) with trailing zeros dropped, so 50.0 shows as "50",
 * 44.0 as "44", 50.5 as "50.5" and 12.345 as "12.35".
 */
package com.luck.picture.lib.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DoubleUtils {

    private DoubleUtils() {
    }

    public static String compareNumber(double value) {
        return compareNumber(value, 2);
    }

    public static String compareNumber(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
