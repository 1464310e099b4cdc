/*
 * onMeasure and onLayout walk the children with one shared wrapping rule. A visible child starts a
 * new row when adding its width, margins included, would pass the inner width, unless the row is
 * still empty. onMeasure sums the row heights and keeps the widest row to size the group. onLayout
 * splits the rows again against the width it was given, then places each row's children. GONE
 * children take no space in either pass.
 */
package com.melbenix.cli.module.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons flow left to right and wrap into a new row when the width runs out.
 * Children keep their margins; each row is as tall as its tallest child, which is centred in it.
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child goes on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins subtracts the group's padding and the child's margins
            // itself; 0 used width lets each child be as wide as the full inner width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // This resolves to RadioGroup's own LayoutParams, which carry margins.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check gives an oversized child a row of its own instead of leaving
            // an empty row. With a 300px limit, children of 120, 120 and 100 wrap at the third,
            // since 340 > 300.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row never reaches the wrap branch, so it is added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // resolveSize keeps the content size under AT_MOST up to the limit and uses the given size
        // under EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child coordinates are relative to the group, so the right limit is its width less the
        // right padding.
        int maxRight = r - l - getPaddingRight();
        int count = getChildCount();
        int top = getPaddingTop();
        int i = 0;
        while (i < count) {
            // Find the children of this row and its height.
            int lineWidth = getPaddingLeft();
            int lineHeight = 0;
            int end = i;
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    // This is the same rule as in onMeasure, offset by the left padding; the first
                    // visible child of a row is never rejected.
                    if (lineWidth > getPaddingLeft() && lineWidth + childWidth > maxRight) {
                        break;
                    }
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
                end++;
            }
            int left = getPaddingLeft();
            for (int j = i; j < end; j++) {
                View child = getChildAt(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin
                        + (lineHeight - lp.topMargin - lp.bottomMargin - child.getMeasuredHeight()) / 2;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // The next child starts after this child's right margin.
                left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
            }
            top += lineHeight;
            // end is always past i, because a row's first visible child always fits, so the loop
            // advances; the child that broke the row starts the next one.
            i = end;
        }
    }
}
