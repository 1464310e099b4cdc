/*
 * Holds the WeChat app id in a public static field that is not final, so any class can reassign
 * it.
 */
package com.melbenix.cli.constants;

public class AppConstant {
    //微信AppId
    public static String WX_APPID = "YOUR_WX_APP_ID";
}
