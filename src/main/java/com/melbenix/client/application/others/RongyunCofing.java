package com.melbenix.client.application.others;

/**
 * 融云配置
 */

public class RongyunCofing {
    //    客服账号
    public static final String KEFU = "KEFU146293318610985";
}
