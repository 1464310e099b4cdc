package com.melbenix.cli.module.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a three-column grid: horizontalDp between neighbouring columns (the cells keep equal
 * widths, none at the outer edges) and verticalDp above every row but the first.
 */
public class SpaceGridItemThreeDecoration extends RecyclerView.ItemDecoration {
    private static final int SPAN_COUNT = 3;
    private final int horizontalDp;
    private final int verticalDp;

    public SpaceGridItemThreeDecoration(int horizontalDp, int verticalDp) {
        this.horizontalDp = horizontalDp;
        this.verticalDp = verticalDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        int horizontal = (int) (horizontalDp * density + 0.5f);
        int vertical = (int) (verticalDp * density + 0.5f);
        int column = position % SPAN_COUNT;
        outRect.left = column * horizontal / SPAN_COUNT;
        outRect.right = horizontal - (column + 1) * horizontal / SPAN_COUNT;
        outRect.top = position >= SPAN_COUNT ? vertical : 0;
    }
}
