/*
 * Builds two centred text views in code, a grey heading and a tappable entry. A tap on the entry
 * is forwarded to the ClickWx callback set through setClick.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "Other ways to sign in" block with a WeChat entry; tapping the entry calls ClickWx.click.
 */
public class WxLoginView extends LinearLayout {

    public interface ClickWx {
        void click();
    }

    /**
     * Until setClick is called, or if it is given null, tapping the entry does nothing.
     */
    private ClickWx clickWx;

    public WxLoginView(Context context) {
        this(context, null);
    }

    public WxLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 10 dp converted to pixels, used on all four sides of both labels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());

        TextView tvOther = new TextView(context);
        tvOther.setText("其他登录方式");
        tvOther.setTextColor(Color.parseColor("#999999"));
        tvOther.setPadding(padding, padding, padding, padding);
        addView(tvOther);

        TextView tvWx = new TextView(context);
        tvWx.setText("微信登录");
        tvWx.setTextColor(Color.parseColor("#1aad19"));
        tvWx.setPadding(padding, padding, padding, padding);
        // The callback is read when the tap happens, so setClick may be called at any time.
        tvWx.setOnClickListener(v -> {
            if (clickWx != null) {
                clickWx.click();
            }
        });
        addView(tvWx);
    }

    public void setClick(ClickWx clickWx) {
        this.clickWx = clickWx;
    }
}
