/*
 * Holds app-wide settings: a currency sign, a key constant, preference key names and two mutable
 * static flags. It also gives the API and web base URLs, which a system property can override. The
 * default URL is the same whichever way LogUtil.isLog is set.
 */
package com.melbenix.client.application.config;

import com.melbenix.client.application.utils.LogUtil;

/**
 * 功能 配置信息
 *
 */
public class MyConfig {
    public static boolean ISBACKGROUND = false;
    public static final String PRICESIGN = "￥";
    public static int PAYTYPE = 0;
    public static final String Md5 = "YOUR_MD5_KEY";
    public static final String BuyOrderSum = "BuyOrderSum";
    public static final String BuyOrderPriceSum = "BuyOrderPriceSum";
    public static final String UserLogin = "UserLogin";
    public static final String UserRegistered = "UserRegistered";
    public static String getBaseURL() {
        // The "client.baseUrl" system property takes precedence; otherwise the fixed default is
        // returned.
        return System.getProperty("client.baseUrl", LogUtil.isLog ? "https://api.travel.example/client/" : "https://api.travel.example/client/");
    }
    public static String getWebURL() {
        return System.getProperty("client.webUrl", LogUtil.isLog ? "https://web.travel.example/index/common/"
                : "https://web.travel.example/index/common/");
    }

}
