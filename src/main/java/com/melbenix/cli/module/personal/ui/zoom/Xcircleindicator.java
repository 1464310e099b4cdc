/*
 * Draws one dot per page, centred in the view, with sizes in dp scaled by the display density.
 * initData sets the page count and the current page, and setCurrentPage only moves the highlight.
 * Each of them calls invalidate, so onDraw repaints with the new state.
 */
package com.melbenix.cli.module.personal.ui.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots centred in the view, one per page; the dot of the current page is solid white,
 * the others half transparent.
 */
public class Xcircleindicator extends View {
    private static final int COLOR_CURRENT = 0xFFFFFFFF;
    private static final int COLOR_OTHER = 0x80FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;

    public Xcircleindicator(Context context) {
        super(context);
    }

    public Xcircleindicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(int count, int current) {
        // A negative count is stored as 0, and onDraw then returns before drawing anything.
        pageCount = Math.max(count, 0);
        // The page is not range-checked; a value outside 0..pageCount-1 matches no dot in onDraw,
        // so every dot is drawn half transparent.
        currentPage = current;
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3.5f * density;
        float gap = 10f * density;
        // Example at density 2 with 3 pages: radius 7, gap 20, total 3·14 + 2·20 = 82 px; x starts
        // one radius inside the left end of that span, at the first dot's centre.
        float totalWidth = radius * 2 * pageCount + gap * (pageCount - 1);
        float x = (getWidth() - totalWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
