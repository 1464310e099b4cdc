/*
 * Inflates one fresh child per adapter row and lays them out left to right in wrapping rows, with
 * 8 dp gaps between columns and rows. The fixedWidth flag set by the bind method decides how
 * onMeasure measures children; onLayout then repeats the same row walk with the measured widths,
 * so the wrapping rule in both methods must stay identical.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Shows every row of an adapter as a child, laid out in rows. bindView uses three equal columns;
 * bindViewNoWidth keeps each child's own width and wraps to a new row when the next child does
 * not fit (tags). A tap on a child reports its adapter position to the ItemOnclickListener.
 */
public class GridLayout extends ViewGroup {

    public interface ItemOnclickListener {
        void onClick(int position);
    }

    private static final int COLUMNS = 3;

    private final int space;
    private boolean fixedWidth = true;
    private ItemOnclickListener itemOnclickListener;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public void bindView(Adapter adapter) {
        fixedWidth = true;
        fill(adapter);
    }

    public void bindViewNoWidth(Adapter adapter) {
        fixedWidth = false;
        fill(adapter);
    }

    /**
     * Replaces all children; getView gets no convertView, so every bind builds new views.
     */
    private void fill(Adapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            final int position = i;
            child.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set before or after binding.
                if (itemOnclickListener != null) {
                    itemOnclickListener.onClick(position);
                }
            });
            addView(child);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // With 360 px of content and 16 px spacing each cell is (360 - 32) / 3 = 109 px.
        int cellWidth = (contentWidth - space * (COLUMNS - 1)) / COLUMNS;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (fixedWidth) {
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // AT_MOST keeps a tag no wider than the row.
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int childWidth = child.getMeasuredWidth();
            // A child wraps when it would cross the right edge, but never at the start of a row,
            // so an oversized child still gets a row of its own. With 109 px cells x is 250 before
            // the third child, which fits (359 of 360); the fourth starts at 375 and wraps.
            if (x > 0 && x + childWidth > contentWidth) {
                height += rowHeight + space;
                x = 0;
                rowHeight = 0;
            }
            x += childWidth + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Rows plus the spaces between them plus vertical padding; resolveSize then bounds it by
        // the parent's spec.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            if (x > 0 && x + childWidth > contentWidth) {
                y += rowHeight + space;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            // Children keep their measured size; heights within a row are not equalised, so
            // shorter children sit at the row's top.
            child.layout(left, y, left + childWidth, y + child.getMeasuredHeight());
            x += childWidth + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
