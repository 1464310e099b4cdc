/*
 * Wraps child views declared in the layout and overlays a count badge created in the constructor.
 * The badge is added as the last child, either in onFinishInflate once the XML children exist or
 * on the first setNumInfo call for instances built in code, so it draws over the icon.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds the views declared inside it (an icon and its label) and shows a red count badge at its
 * top right. setNumInfo(0) or less hides the badge; counts over 99 read "99+".
 */
public class BadgeView extends FrameLayout {

    private final TextView tvBadge;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvBadge = new TextView(context);
        tvBadge.setTextColor(Color.WHITE);
        tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvBadge.setGravity(Gravity.CENTER);
        int minSize = dp(16);
        tvBadge.setMinWidth(minSize);
        tvBadge.setMinHeight(minSize);
        tvBadge.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A corner radius of half the 16 dp minimum makes a single digit a circle and longer text
        // a pill.
        background.setCornerRadius(minSize / 2f);
        tvBadge.setBackgroundDrawable(background);
        tvBadge.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addBadge();
    }

    /**
     * Adding only while it has no parent keeps the same view from being added twice; otherwise
     * bringToFront keeps it above children added later.
     */
    private void addBadge() {
        if (tvBadge.getParent() == null) {
            addView(tvBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        } else {
            tvBadge.bringToFront();
        }
    }

    public void setNumInfo(int num) {
        addBadge();
        if (num <= 0) {
            tvBadge.setVisibility(View.GONE);
        } else {
            // Text changes only for positive counts; a hidden badge keeps its previous text.
            tvBadge.setText(num > 99 ? "99+" : String.valueOf(num));
            tvBadge.setVisibility(View.VISIBLE);
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
