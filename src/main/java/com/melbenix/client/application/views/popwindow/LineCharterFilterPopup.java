/*
 * Drop-down sort menu. getPopupView builds a white vertical list of three rows and keeps them in
 * rows, so select can recolour them. A row tap highlights its index, dismisses the popup and
 * reports the index. reSetList's select(-1) matches no index, so every row returns to the normal
 * colour. There is no show animation and no tap-to-close view, so the popup closes through a row
 * tap or the window's outside-touch handling.
 */
package com.melbenix.client.application.views.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sort list that drops down under the line-charter filter bar: 好评优先 (0), 价格从低到高 (1) and
 * 价格从高到低 (2). Tapping an entry marks it, closes the list and reports its position;
 * reSetList clears the mark.
 */
public class LineCharterFilterPopup extends BasePopupWindow {

    public interface OnItemOnClick {
        void sureClick(int position);
    }

    private static final String[] ITEMS = {"好评优先", "价格从低到高", "价格从高到低"};

    private LinearLayout panel;
    /**
     * Filled in getPopupView during the superclass constructor, so it must stay without an
     * initializer.
     */
    private TextView[] rows;
    private OnItemOnClick onItemOnClick;

    public LineCharterFilterPopup(Activity context) {
        // The WRAP_CONTENT height keeps the window only as tall as the three rows, unlike the
        // full-screen popups.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemOnClick(OnItemOnClick onItemOnClick) {
        this.onItemOnClick = onItemOnClick;
    }

    /**
     * Shows the list right under the given view.
     */
    public void showPopwindow(View anchor) {
        // Does nothing while the window is already up, so the same window is not shown twice.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void reSetList() {
        select(-1);
    }

    private void select(int position) {
        for (int i = 0; i < rows.length; i++) {
            // At most one row gets the highlight colour; an out-of-range position highlights none.
            rows[i].setTextColor(i == position ? Color.parseColor("#1a9dff") : Color.parseColor("#333333"));
        }
    }

    @Override
    public View getPopupView() {
        panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        rows = new TextView[ITEMS.length];
        for (int i = 0; i < ITEMS.length; i++) {
            rows[i] = PopupViews.row(mContext, ITEMS[i], "#333333");
            final int position = i;
            rows[i].setOnClickListener(v -> {
                // Highlights before dismissing, so the chosen row is already marked when the list
                // is next shown.
                select(position);
                dismiss();
                if (onItemOnClick != null) {
                    onItemOnClick.sureClick(position);
                }
            });
            panel.addView(rows[i]);
            panel.addView(PopupViews.line(mContext));
        }
        return panel;
    }

    @Override
    public View getAnimaView() {
        return panel;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }
}
