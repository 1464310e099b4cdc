/*
 * Contract a popup supplies: its content view, the view to animate, and a reset hook after
 * dismissal.
 */
package com.melbenix.client.application.views.popwindow;

import android.view.View;

public interface BasePopup {

    /**
     * 获取需要执行popup显示或隐藏动画的view
     */
    View getAnimaView();

    /**
     * 获取弹出内容view
     */
    View getPopupView();

    /**
     * 弹出内容消失后的状态重置
     */
    void onPopupDismiss();
}
