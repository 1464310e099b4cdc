/*
 * Coupon model holding server fields plus UI flags (select, isFirst). It builds two display
 * strings for CouponAdapter: an expiry countdown in getHaveTime and a usage-rules text in
 * getGuiZheStr. Both strings depend on the nested Detail and Area values.
 */
package com.melbenix.cli.module.personal.coupon;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponBean {
    public String id;
    public String code;
    public String couponId;
    public String name;
    public String startTime;
    public String endTime;
    public String haveTime;
    public int status;
    public int type;
    public String reason;
    public boolean available = true;
    /**
     * detail and its nested lists start non-null, so the rule text can be built even when the
     * server omits them.
     */
    public Detail detail = new Detail();


    //是否选中了
    public boolean select = false;
    //这是请求的列表中，可以使用的优惠券中的第一个，不是规则内的
    public boolean isFirst = false;

    public class Detail {
        public double amount;
        public int discount;
        public int minimum;
        public double maximum;
        public Area area = new Area();
        public List<Integer> product = new ArrayList<Integer>();

        /**
         * discount is an integer in tenths: 85 becomes 8.5, which is passed to
         * DoubleUtils.compareNumber with 1 for display.
         */
        public String getDiscount() {
            return DoubleUtils.compareNumber(discount / 10.0,1);
        }
    }

    public boolean isUse(String custId) {
        return false;
    }

    /**
     * A non-null haveTime is returned as is. It is cached only when computed within 1 to 7 days;
     * otherwise it is recomputed on every call.
     */
    public String getHaveTime() {
        if (haveTime != null) {
            return haveTime;
        }

        // An endTime that cannot be parsed yields an empty string.
        Date endTimeDate = TimeUtil.getDateFromFormatString(endTime);
        if (endTimeDate == null) {
            return "";
        }

        //当前时间
        String nowTime = TimeUtil.getNowDatetime2();
        Date nowDate = TimeUtil.getDateFromFormatString(nowTime);

        // The millisecond gap is divided by 86,400,000, floored to 2 decimals, truncated by
        // intValue, then increased by 1. For 1.5 days left this gives 1, then 2, so "还剩2天到期"; for
        // 0.3 days it gives 1, "今日到期". For -0.3 days, intValue truncates -0.30 to 0, so the result
        // is still 1; for -1.5 days it gives 0, so "" is returned.
        long days = endTimeDate.getTime() - nowDate.getTime();
        BigDecimal newDays = new BigDecimal("" + days).divide(new BigDecimal(24 * 60 * 60 * 1000), 2, BigDecimal.ROUND_FLOOR);
        int newDaysInt = newDays.intValue() + 1;

        if (newDaysInt > 0 && newDaysInt <= 7) {
            if (newDaysInt == 1) {
                haveTime = "今日到期";
            } else {
                haveTime = "还剩" + newDaysInt + "天到期";
            }
            return haveTime;
        }

        return "";
    }

    public String getGuiZheStr() {
        // The minimum and maximum clauses appear only when their values are greater than zero.
        String minimumStr = detail.minimum > 0 ? "满" + detail.minimum + "元可用、" : ("");
        String maximumStr = detail.maximum > 0 ? "最多优惠" + detail.maximum + "元、" : ("");
        StringBuffer types = new StringBuffer();
        StringBuffer areaStr = new StringBuffer();
        // Restriction text is built only when any of product codes 1 to 5 is missing, and it lists
        // the codes that are present: [1,4] gives "仅限接机、包车、". If none are present, "仅限" alone does
        // not end with "、" and is cleared.
        if (!detail.product.contains(1) || !detail.product.contains(2) || !detail.product.contains(3) || !detail.product.contains(4) || !detail.product.contains(5)) {
            types.append("仅限");
            types.append(detail.product.contains(1) ? "接机、" : "");
            types.append(detail.product.contains(2) ? "送机、" : "");
            types.append(detail.product.contains(3) ? "单次接送、" : "");
            types.append(detail.product.contains(4) ? "包车、" : "");
            types.append(detail.product.contains(5) ? "旅游产品、" : "");
            if (!types.toString().endsWith("、")) {
                types.delete(0, types.length());
            }
        }

        // For a non-global area each country name is listed; with an empty list the text becomes
        // "仅限特定区域".
        if (!detail.area.global) {
            areaStr.append("仅限");
            for (String s : detail.area.country) {
                areaStr.append(s + "、");
            }
            if (!areaStr.toString().endsWith("、")) {
                areaStr.append("特定区域");
            }
        }

        //规则
        String guize = " 不与" + (type == 1 ? "折扣" : "满减") + "券同时享受";
        StringBuffer sb = new StringBuffer();
        sb.append("使用规则：");
        sb.append(minimumStr.length() > 0 ? (" " + minimumStr) : ("")).append(maximumStr.length() > 0 ? (" " + maximumStr) : (""));
        sb.append(types.toString().length() > 0 ? ((" " + types.toString())) : (""));
        sb.append(areaStr.toString().length() > 0 ? (" " + areaStr.toString()) : (""));
        sb.append(guize);
        // The reason goes on a new line, and only for unavailable coupons that have one.
        if (!available && reason != null) {
            sb.append(" \n原因：" + reason);
        }


        return sb.toString();
    }

    /**
     * Area holds whether the coupon is global and which countries it is limited to; only country
     * names are used in the rule text.
     */
    public class Area {
        public boolean global;
        public List<String> countryId = new ArrayList<String>();
        public List<String> country = new ArrayList<String>();

    }
}
