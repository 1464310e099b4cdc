package com.melbenix.client.application.views.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain building blocks of the code-built bottom popups: a dimmed full-screen root holding a
 * tap-to-close area and a white panel at the bottom, rows and a cancel/confirm bar.
 */
final class PopupViews {

    private PopupViews() {
    }

    static FrameLayout dimRoot(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x88000000);
        return root;
    }

    /**
     * Adds the tap-to-close area (the whole root) and returns it.
     */
    static View addEmptyView(FrameLayout root) {
        View emptyView = new View(root.getContext());
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyView;
    }

    /**
     * Adds the white panel at the bottom of the root and returns it.
     */
    static LinearLayout addBottomPanel(FrameLayout root) {
        LinearLayout panel = new LinearLayout(root.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return panel;
    }

    static TextView row(Context context, String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor(color));
        int padding = dp(context, 14);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    static View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /**
     * Adds a bar with 取消 on the left, the title in the middle and 确定 on the right; returns
     * {cancel, sure}.
     */
    static TextView[] addTitleBar(LinearLayout panel, String title) {
        Context context = panel.getContext();
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = row(context, "取消", "#999999");
        TextView tvTitle = row(context, title, "#333333");
        TextView sure = row(context, "确定", "#1a9dff");
        bar.addView(cancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        panel.addView(bar);
        panel.addView(line(context));
        return new TextView[]{cancel, sure};
    }

    /**
     * Slides a bottom panel up into place, 250 ms.
     */
    static Animation slideUp() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        return animation;
    }

    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
