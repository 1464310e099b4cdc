/*
 * A single-column wheel picker drawn on a canvas. It keeps a list of strings, the index of the
 * centred row, and a pixel offset while the wheel is dragged. onDraw places every row relative to
 * the selection plus that offset. onTouchEvent turns drag distance into selection steps and resets
 * the offset on release, so the wheel snaps to a row. A short touch without a drag is a tap and
 * selects the row under the finger.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker over a list of strings: five rows are visible, the middle one is the selected
 * item (drawn larger and darker between two lines). Dragging scrolls the list and it settles on
 * the nearest row when the finger lifts; a tap on another row selects that row.
 */
public class ScrollPicker extends View {

    private static final int VISIBLE_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final float textSize;
    private final float selectedTextSize;
    private List<String> mData = new ArrayList<>();
    /**
     * Index into mData of the centred row. setData clamps it to 0 even for an empty list, which is
     * why the getters check isEmpty first.
     */
    private int selected;
    /**
     * How far, in pixels, the wheel is pulled away from rest; positive means pulled down. During a
     * drag it stays within half a row, except when pulled past either end.
     */
    private float offset;
    /**
     * Where the finger went down, used to tell a tap from a drag.
     */
    private float downY;
    /**
     * Finger y at the previous event, so each move adds only its own delta.
     */
    private float lastY;
    /**
     * Set once the finger strays more than a quarter row from downY. It then stays set for the
     * rest of the gesture.
     */
    private boolean moved;

    public ScrollPicker(Context context) {
        this(context, null);
    }

    public ScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#e5e5e5"));
    }

    /**
     * Shows the given items (null is taken as empty); the selection moves back into range.
     */
    public void setData(List<String> data) {
        mData = data != null ? data : new ArrayList<String>();
        offset = 0;
        // Shrinking the list pulls the selection onto the last row. For an empty list, min gives
        // -1 and max brings it back to 0.
        selected = Math.max(0, Math.min(selected, mData.size() - 1));
        invalidate();
    }

    public void setSelectedPosition(int position) {
        if (position >= 0 && position < mData.size()) {
            selected = position;
            offset = 0;
            invalidate();
        }
    }

    /**
     * Index of the selected row, or -1 while the list is empty.
     */
    public int getSelectedPosition() {
        return mData.isEmpty() ? -1 : selected;
    }

    /**
     * The selected item, or null while the list is empty.
     */
    public String getSelectedItem() {
        return mData.isEmpty() ? null : mData.get(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        for (int i = 0; i < mData.size(); i++) {
            // Row i sits (i - selected) rows from the centre, shifted by offset. With height 200,
            // itemHeight 40, selected 3 and i 5, the centre is 100 + 2 × 40 = 180.
            float itemCenter = centerY + (i - selected) * itemHeight + offset;
            // Rows more than one row outside the view are skipped; the margin lets half-visible
            // rows still draw.
            if (itemCenter < -itemHeight || itemCenter > getHeight() + itemHeight) {
                continue;
            }
            // During a drag, whichever row is within half a row of the centre is styled as
            // selected.
            boolean isCenter = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            paint.setTextSize(isCenter ? selectedTextSize : textSize);
            paint.setColor(isCenter ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Ascent is negative and descent positive, so subtracting half their sum puts the
            // middle of the text on itemCenter.
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(mData.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a parent, such as a ScrollView, from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > itemHeight / 4f) {
                    moved = true;
                }
                // Accumulates only the movement since the last event.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Every whole row of drag moves the selection by one, within the list.
                while (offset > itemHeight / 2f && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && selected < mData.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Number of rows between the tap and the centre, rounded. With height 200 and
                    // itemHeight 40, a tap at y 170 gives 70 / 40 = 1.75, so 2 rows below the
                    // selection, clamped to the list.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setSelectedPosition(Math.max(0, Math.min(mData.size() - 1, selected + rows)));
                    performClick();
                }
                // Because the loops keep offset within half a row, resetting it to 0 snaps to the
                // nearest row.
                offset = 0;
                invalidate();
                return true;
            // A cancelled gesture only snaps back; it never selects a tapped row.
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
