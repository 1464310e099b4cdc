package com.melbenix.client.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.melbenix.client.application.interfaces.MyOnScrollListener;

/**
 * ScrollView that reports its vertical scroll offset to a MyOnScrollListener on every scroll
 * change (onScroll and onCurrentY both get the new offset).
 */
public class MyScrollView extends ScrollView {

    private MyOnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(MyOnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
            onScrollListener.onCurrentY(t);
        }
    }
}
