/*
 * Operations a password input view exposes: reading, setting and clearing the value, choosing a
 * PasswordType display mode, toggling visibility, and registering a GridPasswordView change
 * listener.
 */
package com.melbenix.client.application.views.passwordView;

interface PasswordView {
    /**
     * 获取当前密码的值
     */
    String getPassWord();

    /**
     * 设置当前的密码值
     */
    void setPassword(String password);

    /**
     * 设置密码显示类型
     */
    void setPasswordType(PasswordType passwordType);

    /**
     * 清空当前输入密码
     */
    void clearPassword();

    /**
     * 密码变化监听
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 设置密码是否可见
     */
    void setPasswordVisibility(boolean visible);

    /**
     * 密码的可见性状态转换
     */
    void togglePasswordVisibility();
}
