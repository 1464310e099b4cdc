/*
 * Links a TextView's focus to the soft keyboard, so that gaining focus opens the keyboard and
 * losing focus closes it. addEditAuto installs a focus listener that routes every change through
 * showOrHide, plus a click listener that asks for focus again. requestFocus and clearFocus also
 * switch focusable-in-touch-mode, which controls whether a plain tap can focus the view.
 */
package com.melbenix.cli.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * 需要输入框失去焦点时自动关闭
 */
public class KeyBoardHelp {

    /**
     * isClick sets the initial state: true focuses the view and opens the keyboard at once, while
     * false clears focus and hides the keyboard.
     */
    public static void addEditAuto(TextView editText, boolean isClick) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.e("TTTT", "焦点:" + hasFocus);
                showOrHide(editText, hasFocus);
            }
        });
        // After clearFocus the view is no longer focusable in touch mode, so a tap cannot focus it
        // by itself. This click handler turns that back on and requests focus, which then fires
        // the focus listener above to show the keyboard.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus(editText);
            }
        });
        showOrHide(editText, isClick);
    }

    public static void showOrHide(TextView editText, boolean isClick) {
        if (isClick) {
            requestFocus(editText);
            KeyboardUtils.showSoftInput(editText);
        } else {
            clearFocus(editText);
            KeyboardUtils.hideSoftInput(editText);
        }
    }

    public static void requestFocus(TextView editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Turning off focusable-in-touch-mode before clearing keeps the view from taking focus back on
     * the next touch until requestFocus is called.
     */
    public static void clearFocus(TextView editText) {
        editText.setFocusableInTouchMode(false);
        editText.clearFocus();
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void showSoftInput(Activity activity) {
        KeyboardUtils.showSoftInput(activity);
    }
}
