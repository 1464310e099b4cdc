/*
 * A ScrollView subclass whose constructors all hand off to ScrollView. The one-argument
 * constructor goes through the two-argument form, passing null attributes.
 */
package com.melbenix.client.application.views.DropDownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ScreeningMenuView extends ScrollView {
    private LinearLayout tabMenuView;

    public ScreeningMenuView(Context context) {
        this(context, null);
    }
    public ScreeningMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ScreeningMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
