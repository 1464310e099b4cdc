/** Stand-in for SpringView 1.x (not served), container.DefaultFooter: a text footer shown below the content while it is pulled up or loading more. */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        showState(false, false);
    }

    /** Called by SpringView: working while the load runs, release once the pull is far enough. */
    public void showState(boolean release, boolean working) {
        setText(working ? "正在加载..." : release ? "松开加载" : "上拉加载更多");
    }
}
