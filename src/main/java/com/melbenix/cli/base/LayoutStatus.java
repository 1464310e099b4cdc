/*
 * Int constants for page display states; the @IntDef with SOURCE retention lets lint check int
 * arguments while nothing is kept at runtime.
 */
package com.melbenix.cli.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 你的页面来决定各种状态展示
 */
@IntDef({LayoutStatus.NORMAL, LayoutStatus.ERROR, LayoutStatus.LOADING,
    LayoutStatus.SHOW, LayoutStatus.DISMISS})
@Retention(RetentionPolicy.SOURCE)
public @interface LayoutStatus {
    int NORMAL = 1;//正常的展示状态
    int ERROR = 2;//错误状态
    int LOADING = 3;//加载状态
    int SHOW = 4;//显示状态
    int DISMISS = 5;//取消状态
}
