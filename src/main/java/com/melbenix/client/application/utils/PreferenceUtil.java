package com.melbenix.client.application.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.mymanage.User2;

import java.nio.charset.StandardCharsets;

/**
 * App settings kept beside the session keys of SPUtils: the first-start flag, the chosen country
 * code, the last login (user id and the whole User2, read for the IM account) and the avatar URL.
 * The search histories it sizes and clears are the SPUtils keys of the city and address pickers.
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "preference_util";
    private static final String KEY_FIRST_INTO = "first_into";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_LOGIN_USER_ID = "login_user_id";
    private static final String KEY_LOGIN_USER_INFO = "login_user_info";
    private static final String KEY_USER_FACE = "user_face";
    private static final String DEFAULT_COUNTRY_CODE = "+86";
    /**
     * Search histories: InterCitySelectFragment and DestinationActivity.
     */
    private static final String[] SOUSUO_KEYS = {"intercarsuosuo", "dhistory"};

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(ChenApplication.getInstance());
    }

    /**
     * True once the app has been started before. The first call records the start and returns
     * false, so WelcomeActivity shows the guide on the very first start and the ad afterwards.
     */
    public static boolean isFirstInto() {
        boolean entered = sp().getBoolean(KEY_FIRST_INTO, false);
        if (!entered) {
            sp().edit().putBoolean(KEY_FIRST_INTO, true).apply();
        }
        return entered;
    }

    /**
     * The area code label shown on the login screens, with its leading "+" (callers strip it).
     */
    public static String getCountryCode() {
        return sp().getString(KEY_COUNTRY_CODE, DEFAULT_COUNTRY_CODE);
    }

    public static void setCountryCode(Context context, String areaCode) {
        sp(context).edit().putString(KEY_COUNTRY_CODE, "+" + areaCode).apply();
    }

    public static String getLoginUserID() {
        return sp().getString(KEY_LOGIN_USER_ID, "");
    }

    public static void saveLoginUserID(String userId) {
        sp().edit().putString(KEY_LOGIN_USER_ID, userId).apply();
    }

    public static void removeLoginUserID() {
        sp().edit().remove(KEY_LOGIN_USER_ID).apply();
    }

    public static void saveLoginUserInfo(User2 user) {
        sp().edit().putString(KEY_LOGIN_USER_INFO, new Gson().toJson(user)).apply();
    }

    /**
     * The user saved at the last login, or an empty User2 when none was saved.
     */
    public static User2 getUserInfo() {
        String json = sp().getString(KEY_LOGIN_USER_INFO, "");
        User2 user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User2.class);
        return user == null ? new User2() : user;
    }

    public static void saveUserFace(String url) {
        sp().edit().putString(KEY_USER_FACE, url).apply();
    }

    public static void removeUserfaceurl() {
        sp().edit().remove(KEY_USER_FACE).apply();
    }

    /**
     * Size in bytes (UTF-8) of the stored search histories.
     */
    public static long getCacheSize(Context context) {
        long size = 0;
        for (String key : SOUSUO_KEYS) {
            String value = SPUtils.getString(context, key, "");
            if (value != null) {
                size += value.getBytes(StandardCharsets.UTF_8).length;
            }
        }
        return size;
    }

    public static void clearSousuoCache(Context context) {
        for (String key : SOUSUO_KEYS) {
            SPUtils.remove(context, key);
        }
    }
}
