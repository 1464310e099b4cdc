/*
 * Builds the app's server addresses once at class load. The API base URL comes from the
 * cli.baseUrl system property or its default. Whether that URL starts with "https" picks the
 * default web and version-check hosts, each still overridable by its own property. The page URLs
 * are then concatenated from web_url.
 */
package com.melbenix.cli.http;

public class BaseConfig {
    public static String baseUrl = System.getProperty("cli.baseUrl", "https://api.tripapp.example");
    public static boolean TESTDATA;
    public static final String productUrl = "api.tripapp.example";
    public static final String testUrl = "api-test.tripapp.example";
    public static final String devUrl = "api-dev.tripapp.example";
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtvSYizqRBgs/HQINBopcXO/rTNafo97WLtleKMXKPC/iTgC3ziwer2wMUgQhf7HbQcAlYcYCLeG2rH9Ugj8KY4LvdR3Dkf67xTCu46AovWDv8qyqoueOYXJdaFKkXOgxIXlNQwcuIpGFs06Dht/idLtKCeLFAH7GRyP7yo1q04wIDAQAB";
    public static final String version = "4.1.1";
    public static String versionBaseUrl = "http://appver-test.tripapp.example";

    public static String web_url = "";

    static
    {
        // A plain prefix test, so any baseUrl beginning with "https" selects the first pair of
        // defaults.
        if (baseUrl.startsWith("https")) {
            web_url = System.getProperty("cli.web_url", "https://h5.tripapp.example");
            versionBaseUrl = System.getProperty("cli.versionBaseUrl", "http://appver.tripapp.example");
        } else {
            web_url = System.getProperty("cli.web_url", "http://h5-test.tripapp.example");
            versionBaseUrl = System.getProperty("cli.versionBaseUrl", "http://appver-test.tripapp.example");
        }
    }

    /**
     * Static initializers run in source order, so these fields must stay below the static block to
     * see the chosen web_url; they are computed once, so later changes to web_url do not reach
     * them.
     */
    public static String URL_share = BaseConfig.web_url + "/web/productdetail/";
    public static String URL_yinshi = BaseConfig.web_url + "/web/privacy";

    public static String URL_baoxian = BaseConfig.web_url + "/web/insurance/";
    public static String URL_guanyu = BaseConfig.web_url + "/web/about";
    public static String URL_yindao = BaseConfig.web_url + "/web/down";
    public static String URL_yonghu = BaseConfig.web_url + "/web/user";
    public static String URL_lvyou = BaseConfig.web_url + "/web/travelagreement";//旅游产品协议
    public static String URL_coupon=BaseConfig.web_url+"/web/coupon/center/app/";//优惠卷
    //h5接口
    public static String URL_jinwaibaoche = BaseConfig.web_url + "/web/charteredcar";//境外包车
    public static String URL_jinwaisongji = BaseConfig.web_url + "/web/picksendairport";//境外接送机
    public static String URL_dancijisong = BaseConfig.web_url + "/web/singlecar";//单次接送

}
