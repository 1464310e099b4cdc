/*
 * Lets a ViewPager's swiping be switched off at run time. While pagingEnabled is false, both touch
 * hooks answer false, so drags neither move pages nor get taken from child views.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class mViewpager extends ViewPager {

    private boolean pagingEnabled = true;

    public mViewpager(Context context) {
        super(context);
    }

    public mViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when disabled, super is never called, so the pager sees no part of the
        // gesture and children keep it.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
