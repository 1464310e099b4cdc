/*
 * A banner pager that ignores every setFocusable call, so such calls leave its focus state
 * unchanged.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.view.BannerViewPager;

public class CustomViewPager extends BannerViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // focus changes are ignored
    }
}
