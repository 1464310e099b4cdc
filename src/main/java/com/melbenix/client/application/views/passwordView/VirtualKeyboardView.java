/*
 * Builds a four-by-three keypad from the KEYS table, one TextView per entry placed row by row.
 * Each tap is routed to the listener by its table index: 9 and 11 are the two special keys, and
 * every other index reports its label as a digit string.
 */
package com.melbenix.client.application.views.passwordView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Digit keypad: 1 to 9 in three rows, then an empty key (onKeyBackLeft), 0 and a delete key
 * (onKeyBackRight). A digit key reports its digit through onKeyValue.
 */
public class VirtualKeyboardView extends LinearLayout {

    public interface OnPasswordKeyDownListener {
        void onKeyValue(String psw);

        void onKeyBackRight();

        void onKeyBackLeft();
    }

    /**
     * The order is the layout: indices 0 to 8 fill the first three rows and 9, 10 and 11 the
     * bottom row. onKey and the styling both rely on 9 and 11 being the special keys.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private OnPasswordKeyDownListener listener;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#e5e5e5"));
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at every third key: i = 0, 3, 6 and 9 each start one, giving four
            // rows of 50dp.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            key.setGravity(Gravity.CENTER);
            // Only the last key, the delete label, uses the smaller text size.
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == KEYS.length - 1 ? 16 : 22);
            key.setTextColor(Color.parseColor("#333333"));
            // The two special keys take the keypad's own grey so they blend with the background;
            // digit keys are white.
            key.setBackgroundColor(i == 9 || i == 11 ? Color.parseColor("#e5e5e5") : Color.WHITE);
            final int index = i;
            key.setOnClickListener(v -> onKey(index));
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // One-pixel margins let the grey background show between the keys as grid lines.
            lp.setMargins(1, 1, 1, 1);
            row.addView(key, lp);
        }
    }

    private void onKey(int index) {
        // Taps made before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        if (index == 9) {
            listener.onKeyBackLeft();
        } else if (index == 11) {
            listener.onKeyBackRight();
        } else {
            listener.onKeyValue(KEYS[index]);
        }
    }

    public void setPasswordKeyDownListener(OnPasswordKeyDownListener listener) {
        this.listener = listener;
    }
}
