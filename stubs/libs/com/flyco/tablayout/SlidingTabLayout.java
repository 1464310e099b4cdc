/**
 * Stand-in for FlycoTabLayout (served only as AndroidX): a scrollable row of title tabs bound to a
 * support ViewPager, one tab per page. The tab of the current page has a dark title and an
 * underline, the others a grey title; swiping the pager moves the selection. A click on another
 * tab switches the pager and calls onTabSelect; a click on the current tab calls onTabReselect.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TEXT_SELECTED = 0xFF333333;
    private static final int TEXT_UNSELECTED = 0xFF999999;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mDp;
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mTabCount;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    /**
     * Only a settled page moves the selection and the underline. FlycoTabLayout also slides its
     * indicator along with the swipe offset it gets from onPageScrolled.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentTab = position;
            updateTabSelection();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout attributes go only to the scroll view. None of FlycoTabLayout's tl_ attributes are
     * read (indicator, text size, colours, tab width), so the colours, padding and underline set
     * here are fixed.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(TEXT_SELECTED);
    }

    /** Tab titles come from the adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        checkPager(vp);
        bind(vp, null);
    }

    /** One title per page; throws IllegalStateException when they do not match the pages. */
    public void setViewPager(ViewPager vp, String[] titles) {
        checkPager(vp);
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("titles must not be empty");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("one title per page is needed");
        }
        bind(vp, titles);
    }

    private void checkPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("the ViewPager and its adapter must not be null");
        }
    }

    private void bind(ViewPager vp, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        mTitles = titles;
        vp.addOnPageChangeListener(mPageListener);
        buildTabs();
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = mTitles != null ? mTitles.length : adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            final int position = i;
            CharSequence title = mTitles != null ? mTitles[i] : adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(20 * mDp, 0, 20 * mDp, 0);
            tab.setOnClickListener(v -> {
                if (mViewPager.getCurrentItem() != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabCount;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? TEXT_SELECTED : TEXT_UNSELECTED);
            tab.setSelected(i == mCurrentTab);
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null && getWidth() > 0) {
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
        invalidate();
    }

    /** The underline of the current tab. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null) {
            int left = mTabsContainer.getLeft() + current.getLeft() + 10 * mDp;
            int right = mTabsContainer.getLeft() + current.getRight() - 10 * mDp;
            canvas.drawRect(left, getHeight() - 2 * mDp, right, getHeight(), mIndicatorPaint);
        }
    }
}
