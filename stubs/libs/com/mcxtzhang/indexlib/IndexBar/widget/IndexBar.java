/**
 * Stand-in for SuspensionIndexBar 1.x (not served), IndexBar.widget.IndexBar: a vertical bar of index letters.
 * Touching a letter scrolls the LinearLayoutManager to the first source item with that tag. With setNeedRealIndex(true)
 * the letters are the tags found in the source data, in order; otherwise A-Z and #.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws the tags as a vertical bar of letters. Touching or dragging over a letter scrolls the
 * layout manager to the first source item with that tag. A press only bolds the touched letter:
 * there is no pressed background, hint text view or index-pressed listener, which the library's
 * bar offers.
 */
public class IndexBar extends View {
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final IIndexBarDataHelper dataHelper = new IndexBarDataHelperImpl();
    private final List<String> indexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needRealIndex;
    private LinearLayoutManager layoutManager;
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexDatas();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** The list shown by the RecyclerView, in its order (tags are filled in where missing). */
    public IndexBar setSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        dataHelper.fillIndexTag(sourceDatas);
        updateIndexDatas();
        requestLayout();
        return this;
    }

    public IIndexBarDataHelper getDataHelper() {
        return dataHelper;
    }

    private void updateIndexDatas() {
        indexDatas.clear();
        if (!needRealIndex) {
            indexDatas.addAll(Arrays.asList(DEFAULT_INDEX));
            return;
        }
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !indexDatas.contains(tag)) {
                    indexDatas.add(tag);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = paint.measureText("W");
        for (String index : indexDatas) {
            textWidth = Math.max(textWidth, paint.measureText(index));
        }
        int side = (int) (6 * getResources().getDisplayMetrics().density);
        int width = (int) textWidth + 2 * side + getPaddingLeft() + getPaddingRight();
        int height = (int) (indexDatas.size() * paint.getFontSpacing()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        float slot = slotHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexDatas.size(); i++) {
            float centerY = getPaddingTop() + slot * i + slot / 2;
            paint.setFakeBoldText(i == pressedIndex);
            canvas.drawText(indexDatas.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    private float slotHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, indexDatas.size());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexDatas.isEmpty()) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / slotHeight());
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    scrollToTag(indexDatas.get(index));
                    invalidate();
                }
                return true;
            default:
                pressedIndex = -1;
                invalidate();
                return true;
        }
    }

    private void scrollToTag(String tag) {
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(sourceDatas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
