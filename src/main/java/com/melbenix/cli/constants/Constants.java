/*
 * Shared integer and string constants for paging, platform codes, login sources, SMS code kinds,
 * request and result codes, and saved-state keys. Most are static final, but canRequireMessage and
 * the three SMS_CODE_ fields are plain static, so any class can reassign them and every later
 * reader sees the new value.
 */
package com.melbenix.cli.constants;

public class Constants {
    public static final String RecommendKey = "RecommendKey";
    public static final String TripProductType = "TripProductType";
    public static final String tripProductLabel = "tripProductLabel";

    public static final int PAGE_SIZE = 20;

    /**
     * The platform codes are iOS 1, Android 2 and WeChat 3.
     */
    public static final int OS_TYPE_ANDROID = 2;
    public static final int OS_TYPE_IOS = 1;
    public static final int OS_TYPE_WECHAT = 3;

    public static final String appId = "YOUR_APP_ID";

    public final static String SAVED_STATE = "saved_state";

    //这里就是0
    public static final int ZERO = 0;
    public static final int ONE = 1;

    //全部订单
    public static final int TRIP_TYPE_ALL = 1;
    //历史订单
    public static final int TRIP_TYPE_HIS_LIST = 2;

    public static final int REQUEST_CODE_1 = 120;

    public static final int RESULT_CODE_1 = 100001;

    public static final int SET_RESULT_CODE = 100002;
    public static boolean canRequireMessage = false;
    /**
     * The SMS code kinds are 0, 2 and 5. Because they are not final, a write anywhere changes the
     * value that every caller passes.
     */
    public static int SMS_CODE_BIND_FIRST_TIME = 0;
    public static int SMS_CODE_RESET_PWD = 2;
    //更换手机号需要验证原手机
    public static int SMS_CODE_UPDATE_BIND_PHONE = 5;

    /**
     * LOGIN_PWD_CODE, LOGIN_FROM_WELCOME, SMS_CODE_BIND_FIRST_TIME and ZERO all equal 0, so a bare
     * 0 cannot tell them apart.
     */
    public static final int LOGIN_PWD_CODE = 0;

    public static final int LOGIN_FROM_WELCOME = 0;
    public static final int LOGIN_FROM_MAIN = 1;
    public static final int LOGIN_VERIFY_CODE = 2;

    public static final String LOGIN_TO_REFRESH = "LOGIN_TO_REFRESH";
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";

    public static final String BUNDLE = "BUNDLE";
    public static final String CLASS = "CLASS";


    //记录是否第一次进入软件
    public static final String is_first_load = "is_first_load";


}
