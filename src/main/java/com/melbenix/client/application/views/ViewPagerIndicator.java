/*
 * A tab strip linked to a ViewPager. setTabItemTitles creates one centred TextView per title, and
 * onMeasure gives each the width divided by visibleTabCount. setViewPager registers a page
 * listener: scrolling moves lineOffset, which dispatchDraw turns into the underline position, and
 * selecting a page recolours the titles. Call setTabItemTitles before setViewPager so highLight
 * finds the tabs to colour.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Tab bar for a ViewPager: one title per page, setVisibleTabCount tabs (2 by default) sharing
 * the width, an underline of setmLinWidth pixels under the
 * current tab that follows the paging, and the current title in the accent colour. Tapping a
 * title shows its page.
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#1a9dff");

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Underline thickness: 2 dp converted to pixels.
     */
    private final int lineHeight;
    private int visibleTabCount = 2;
    /**
     * 0 means the underline spans the full tab. Larger values are capped at the tab width when
     * drawn.
     */
    private int lineWidth;
    /**
     * Underline position in tab units, the page index plus the fraction scrolled toward the next
     * page, for example 1.5 halfway between tabs 1 and 2.
     */
    private float lineOffset;
    private ViewPager mViewPager;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(COLOR_SELECTED);
        lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setVisibleTabCount(int count) {
        if (count > 0) {
            visibleTabCount = count;
            requestLayout();
        }
    }

    /**
     * Width of the underline in pixels (0 spans the whole tab).
     */
    public void setmLinWidth(int width) {
        lineWidth = width;
        invalidate();
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(COLOR_NORMAL);
            final int position = i;
            tv.setOnClickListener(v -> {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 is a placeholder; onMeasure sets the real tab width.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        }
    }

    public void setViewPager(ViewPager viewPager, int position) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe, so the underline slides along with the pages.
                scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                highLight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the initial title colours and underline directly, so they match the starting page
        // without waiting for a page callback.
        viewPager.setCurrentItem(position);
        highLight(position);
        scroll(position, 0);
    }

    private int tabWidth() {
        // Integer division, matching the width onMeasure gives each tab.
        return getWidth() / visibleTabCount;
    }

    private void scroll(int position, float positionOffset) {
        lineOffset = position + positionOffset;
        invalidate();
    }

    private void highLight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every tab gets the same width. Titles beyond visibleTabCount are laid out past the right
        // edge.
        int tabWidth = width / visibleTabCount;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = tabWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        int tabWidth = tabWidth();
        // Example: width 720 with 2 tabs gives a tab width of 360, and lineWidth 100 gives an
        // underline 100 px wide.
        int width = lineWidth > 0 ? Math.min(lineWidth, tabWidth) : tabWidth;
        // Centres the underline in the tab at lineOffset. At offset 0.5 in the example above, left
        // = 180 + 130 = 310 and right = 410.
        float left = lineOffset * tabWidth + (tabWidth - width) / 2f;
        // Drawn after the children, along the bottom edge, so it sits over the tab text views.
        canvas.drawRect(left, getHeight() - lineHeight, left + width, getHeight(), linePaint);
    }
}
