/*
 * A vertical alphabet index bar. It divides its height evenly among the index entries, draws each
 * label centred in its slot, and highlights the entry under the finger. All touch handling runs in
 * dispatchTouchEvent: y is mapped to an entry, and the listener and the optional text view are
 * told whenever the entry changes. Lifting or cancelling clears the highlight and hides the text
 * view.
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
import android.widget.TextView;

/**
 * Vertical index bar: 当前 (reported as "0"), 热门 ("1"), A to Z and #. Touching or sliding over
 * it reports each entry the finger reaches once, and shows that entry in the text view given to
 * setTextView until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Twenty-nine keys. The listener receives these keys; label turns "0" and "1" into their
     * display text.
     */
    private static final String[] INDEX = {"0", "1", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted entry, or -1 when no finger is down.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    private static String label(String index) {
        if ("0".equals(index)) {
            return "当前";
        }
        if ("1".equals(index)) {
            return "热门";
        }
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every entry gets an equal share of the height, whatever the text size.
        float itemHeight = (float) getHeight() / INDEX.length;
        for (int i = 0; i < INDEX.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1a9dff") : Color.parseColor("#666666"));
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(label(INDEX[i]), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales y to an entry. With height 580, each entry is 20 px, so y 45 gives 45 / 580 × 29
        // = 2.25, which is index 2, "A".
        int index = (int) (event.getY() / getHeight() * INDEX.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Fires only when the finger reaches a new entry. Positions above or below the bar
                // are ignored, so the last entry stays chosen.
                if (index != choose && index >= 0 && index < INDEX.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(INDEX[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(label(INDEX[index]));
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Because the override never calls super, onTouchEvent and any click listener on this view
        // never run. Returning true keeps the whole gesture coming here.
        return true;
    }
}
