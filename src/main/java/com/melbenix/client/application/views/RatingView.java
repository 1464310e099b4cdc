/*
 * A five-star rating control drawn entirely on a canvas. The view measures itself from a fixed
 * star size and gap, and draws each star as a path filled according to the current rating. Touch
 * events turn the finger's x position into a star number, store it, and redraw.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars. Touching or sliding over the row sets the rating to the star under the
 * finger (1 to 5); the stars up to the rating are filled. getRating is 0 until the user rates.
 */
public class RatingView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int starSize;
    private final int starSpace;
    /**
     * Stays 0 until the first touch; after that it is always a whole number from 1 to STAR_COUNT.
     */
    private float rating;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = dp(22);
        starSpace = dp(6);
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps. At density 1 this is 5 × 22 + 4 × 6 = 134 px, plus the
        // horizontal padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            // Stars with index below the rating are filled. A rating of 3 fills stars 0, 1 and 2.
            paint.setColor(i < rating ? Color.parseColor("#ffb400") : Color.parseColor("#dddddd"));
            canvas.drawPath(star(left, getPaddingTop()), paint);
        }
    }

    /**
     * Builds a five-pointed star inside the starSize square at (left, top). It takes ten points
     * every 36°, starting straight up at -90°, and alternates between the outer radius and an
     * inner radius of 0.4 of it. The one Path is reset and reused on every call.
     */
    private Path star(float left, float top) {
        starPath.reset();
        float r = starSize / 2f;
        float cx = left + r;
        float cy = top + r;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
        return starPath;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Divides the x position, measured past the left padding, by the star pitch. At
                // density 1 the pitch is 28 px, so x = 40 gives 1 + 1 = star 2. A gap counts as
                // part of the star to its left.
                int star = (int) ((event.getX() - getPaddingLeft()) / (starSize + starSpace)) + 1;
                // The clamp makes touches in the padding, or past the last star, give 1 or 5.
                rating = Math.max(1, Math.min(STAR_COUNT, star));
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Click listeners and accessibility hear about the change only when the finger
                    // lifts.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
