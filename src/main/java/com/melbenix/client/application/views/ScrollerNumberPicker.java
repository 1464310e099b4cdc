package com.melbenix.client.application.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollPicker that reports the selected row by its index.
 */
public class ScrollerNumberPicker extends ScrollPicker {

    public ScrollerNumberPicker(Context context) {
        super(context);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Index of the selected row, or -1 while the list is empty.
     */
    public int getSelected() {
        return getSelectedPosition();
    }
}
