/*
 * The adapter and the group point at each other. setAdapter drops the old adapter's back-reference
 * and sets the new one, so notifyDataSetChanged on a detached adapter does nothing. fillTags
 * removes every child and adds one new view per position from getView, with no reuse. onMeasure
 * and onLayout share one wrapping rule and place children top-aligned in each row. The
 * layout-param overrides give every child MarginLayoutParams, which both passes cast to.
 */
package com.melbenix.cli.module.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out tags left to right and wraps them into new rows when the width runs out. The tags come
 * from a TagFlowAdapter and are built again whenever it calls notifyDataSetChanged.
 */
public class FlowViewGroup extends ViewGroup {
    private TagFlowAdapter mAdapter;

    public FlowViewGroup(Context context) {
        super(context);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagFlowAdapter adapter) {
        if (mAdapter != null) {
            // Once cleared, the old adapter's notifyDataSetChanged no longer rebuilds this group.
            mAdapter.mFlowViewGroup = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mFlowViewGroup = this;
        }
        // Also runs for a null adapter, which leaves the group empty.
        fillTags();
    }

    private void fillTags() {
        // Views from the previous fill are dropped. getView must return a view with no parent,
        // because addView rejects a view that already has one.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // addView gives a view without params the defaults below, and passes any params that
            // fail checkLayoutParams through generateLayoutParams.
            addView(mAdapter.getView(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The cast below relies on the layout-param overrides at the end of the class.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps when the next child would pass the inner width, unless the row is empty. With
            // a 200px limit, tags of 90 and 90 share a row and a third tag of 50 wraps.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row never reaches the wrap branch, so it is counted here.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Uses the same rule as onMeasure, checked against the width given to layout.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            // Children are top-aligned, so shorter tags leave space below them within the row.
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content and have zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Existing margins survive the conversion; any other params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain LayoutParams makes addView convert them, so the
        // MarginLayoutParams casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    /** Supplies the tags of a FlowViewGroup, one view per position. */
    public abstract static class TagFlowAdapter {
        /**
         * Set by setAdapter; only the group most recently given this adapter is rebuilt on change.
         */
        private FlowViewGroup mFlowViewGroup;

        public abstract int getCount();

        public abstract Object getItem(int position);

        public abstract long getItemId(int position);

        public abstract View getView(int position);

        /** Rebuilds the tags of the FlowViewGroup showing this adapter. */
        public void notifyDataSetChanged() {
            if (mFlowViewGroup != null) {
                mFlowViewGroup.fillTags();
            }
        }
    }
}
