/*
 * Arithmetic and display helpers for BigDecimal amounts that treat a null argument as zero, so
 * callers need no null checks of their own.
 */
package com.melbenix.client.application.utils;

import java.math.BigDecimal;

/**
 * 用BigDecimal 进行计算放置出现错误
 * <p/>
 */
public class BigDecimalUtil {


    /**
     * 获取指定数量的value大小
     *
     * @return
     */
    public static double dobleValue(BigDecimal decimal) {
        if (null == decimal)
            return 0.00d;
        else
            return decimal.doubleValue();
    }

    /**
     * 进行减法操作
     *
     * @param decimal
     * @param decimal2
     * @return
     */
    public static BigDecimal subtract(BigDecimal decimal, BigDecimal decimal2) {
        // A null on either side counts as zero; for example subtract(null, 3) returns -3.
        BigDecimal decimal1 = decimal == null ? new BigDecimal(0) : decimal;
        BigDecimal bigDecimal2 = decimal2 == null ? new BigDecimal(0) : decimal2;
        return decimal1.subtract(bigDecimal2);
    }


    /**
     * 进行相加
     *
     * @param decimal
     * @param decimal2
     * @return
     */
    public static BigDecimal add(BigDecimal decimal, BigDecimal decimal2) {
        BigDecimal decimal1 = decimal == null ? new BigDecimal(0) : decimal;
        BigDecimal bigDecimal2 = decimal2 == null ? new BigDecimal(0) : decimal2;
        return decimal1.add(bigDecimal2);
    }


    /**
     * 获取bigDecimal对应的是String
     *
     * @param decimal
     * @return
     */
    public static String toShowString(BigDecimal decimal) {
        // toPlainString avoids exponent notation, so a value of 1E+3 is shown as 1000.
        return decimal == null ? "0" : decimal.toPlainString();
    }

    /**
     * 判断是否有价格
     *
     * @param decimal
     * @return
     */
    public static boolean isZero(BigDecimal decimal) {
        // Negative amounts also count as zero here; for example -5 returns true, as does null.
        return decimal == null || decimal.doubleValue() <= 0;
    }

}
