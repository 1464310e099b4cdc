/*
 * Stacks vertically a 44 dp tab row, a 1 px grey line and a FrameLayout that fills the rest. That
 * frame holds, bottom to top, the optional content view, the mask and a frame of panels, so an
 * open panel hangs from the top over the dimmed content. currentTabPosition is the one piece of
 * state: -1 means closed, otherwise it is the index of the open tab, whose panel is shown and
 * whose text is blue, and switchMenu, closeMenu, setTabText and isShowing all read it.
 * setDropDownMenu builds the tabs and may be called again to rebuild them.
 */
package com.melbenix.client.application.views.DropDownMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Filter bar with drop-down panels: a row of tabs, and under it the content view (optional) with
 * the panel of the open tab over a grey mask. Tapping a tab opens its panel, tapping it again or
 * the mask closes it. setTabText renames the open tab (the choice made in its panel).
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#1a9dff");

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * -1 until a tab is opened, and again after every close or rebuild.
     */
    private int currentTabPosition = -1;
    private boolean hasContentView;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        // A semi-transparent grey; a tap on it closes the open panel.
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(v -> closeMenu());
        popupMenuViews = new FrameLayout(context);
    }

    /**
     * One tab per text with popupViews.get(i) as its panel; contentView (may be null) lies under
     * the panels.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        // Clearing the container also detaches the mask and the panel frame, which are reused;
        // Android refuses to add a child that still has a parent, so they must be detached before
        // being added again.
        containerView.removeAllViews();
        popupMenuViews.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(COLOR_NORMAL);
            final int position = i;
            tab.setOnClickListener(v -> switchMenu(position));
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (contentView != null) {
            containerView.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Panels follow the tabs by index: tab i opens popupViews.get(i), and with fewer panels
        // than tabs the later tabs open with no panel visible.
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Without a content view the area under the tabs only shows while a panel is open.
        hasContentView = contentView != null;
        containerView.setVisibility(hasContentView ? VISIBLE : GONE);
        currentTabPosition = -1;
    }

    private void switchMenu(int position) {
        // Tapping the open tab again closes it instead of reopening it.
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        // Switching straight from one tab to another skips closeMenu, so these loops hide every
        // other panel and reset every other tab's colour.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Shown even without a content view, so the panel has a place to appear.
        containerView.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    /**
     * Sets the text of the open tab; does nothing while no tab is open.
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    public void closeMenu() {
        // Returns early when nothing is open; otherwise only the open tab was coloured, so only it
        // is reset.
        if (currentTabPosition == -1) {
            return;
        }
        ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(COLOR_NORMAL);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        // With a content view the container stays visible to keep showing it.
        if (!hasContentView) {
            containerView.setVisibility(GONE);
        }
        currentTabPosition = -1;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
