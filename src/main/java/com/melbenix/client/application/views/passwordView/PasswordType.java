package com.melbenix.client.application.views.passwordView;

/**
 * 密码显示类型
 */
public enum PasswordType {
    /**
     * 数字
     */
    NUMBER,
    /**
     * 密码
     */
    TEXT,
    /**
     * 显示密码
     */
    TEXTVISIBLE,
    /**
     * web密码
     */
    TEXTWEB
}
