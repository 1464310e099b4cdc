/*
 * A TextView whose isDoubleClick lets click handlers drop repeats that come within
 * MIN_CLICK_DELAY_TIME ms of the last accepted click.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 防止双击
 */
public class NoDoubleButton extends TextView {

    private long lastClickTime = 0; //避免连续点击
    public static final int MIN_CLICK_DELAY_TIME = 1000;//连续点击时间间隔

    public NoDoubleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only an accepted call updates lastClickTime, so after an accept at 0 ms, calls at 800 and
     * 1000 ms return true and one at 1001 ms returns false.
     */
    public boolean isDoubleClick() {
        boolean flag = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

}
