package com.melbenix.client.application.utils;

/**
 * WeChat constants. SpId is the WeChat app id; NewPayUtil replaces it with the app id of each
 * payment order.
 */
public class WXUtils {
    public static String SpId = "YOUR_WX_APP_ID";
}
