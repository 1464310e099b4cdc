/** Stand-in for SpringView 1.x (not served), container.DefaultHeader: a text header shown above the content while it is pulled down or refreshing. */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        showState(false, false);
    }

    /** Called by SpringView: working while the refresh runs, release once the pull is far enough. */
    public void showState(boolean release, boolean working) {
        setText(working ? "正在刷新..." : release ? "松开刷新" : "下拉刷新");
    }
}
