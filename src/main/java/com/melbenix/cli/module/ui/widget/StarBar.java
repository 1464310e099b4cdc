/*
 * starMark, clamped to between 0 and 5 by setStarMark, drives both drawing and touch. The inner
 * width is split into five equal cells, with one star centred in each. onDraw draws every star in
 * the empty colour, then draws it again in the filled colour, clipped to the share of the mark
 * that falls on that star. Touch maps the x position to a cell and sets a whole mark from 1 to 5.
 */
package com.melbenix.cli.module.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars side by side, filled up to the mark (0 to 5, fractions fill part of a star).
 * Touching the bar sets the mark to the touched star.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILLED = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFE0E0E0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float starMark;

    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        // Out-of-range values are clamped: 7 becomes 5 and -1 becomes 0.
        starMark = Math.max(0f, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // By default each star is 16dp tall and the bar is five such squares wide, plus padding.
        int defaultHeight = (int) (16 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(defaultHeight * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        // The division is done in floats so the five cells add up to the full inner width.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Stars take 85% of a cell, which leaves gaps between them, and never exceed the content
        // height.
        float size = Math.min(cell * 0.85f, contentHeight);
        // Nothing is drawn when padding leaves no room.
        if (size <= 0) {
            return;
        }
        float centerY = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float centerX = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(centerX, centerY, size / 2f);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(starPath, paint);
            // Fill for star i: with a mark of 3.4, stars 0 to 2 get 1, star 3 gets 0.4 and star 4
            // gets 0.
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0f) {
                canvas.save();
                float left = centerX - size / 2f;
                // The clip keeps the left part of the star's bounding square, size * fill wide.
                canvas.clipRect(left, centerY - size / 2f, left + size * fill, centerY + size / 2f);
                paint.setColor(COLOR_FILLED);
                canvas.drawPath(starPath, paint);
                // restore removes the clip before the next star is drawn.
                canvas.restore();
            }
        }
    }

    /** A five-pointed star with outer radius r around (cx, cy), point up. */
    private void buildStar(float cx, float cy, float r) {
        starPath.reset();
        float inner = r * 0.382f;
        for (int k = 0; k < 10; k++) {
            // Ten vertices, 36 degrees apart starting at 90 degrees, alternate between the outer
            // and inner radius, so k = 0 is the top point.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = k % 2 == 0 ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            // The sine term is subtracted because screen y grows downward, which puts the first
            // point above the centre.
            float y = cy - (float) (radius * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // DOWN, MOVE and UP all update the mark, so dragging follows the finger.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = cellWidth();
            if (cell > 0) {
                float x = event.getX() - getPaddingLeft();
                // ceil maps a position to the cell that contains it: with 40px cells, x = 85 gives
                // ceil(2.125) = 3. Touches left of the stars give 1 and touches past them give 5.
                setStarMark((float) Math.max(1, Math.min(STAR_COUNT, Math.ceil(x / cell))));
            }
            if (action == MotionEvent.ACTION_UP) {
                // Fires click listeners once per gesture, on release.
                performClick();
            }
        }
        // Consuming every event, DOWN included, keeps the MOVE and UP events coming to this view.
        return true;
    }
}
