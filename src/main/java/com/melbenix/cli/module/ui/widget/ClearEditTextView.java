/*
 * Shows the platform clear icon as the right compound drawable whenever the field is focused and
 * holds text. A text watcher and a focus listener each recompute that state. onTouchEvent treats a
 * release inside the right padding strip as a tap on the icon and empties the text, which in turn
 * hides the icon. filterEmoji appends one more InputFilter after those already set.
 */
package com.melbenix.cli.module.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Arrays;

/**
 * An EditText with a clear button at its end while it holds text.
 */
public class ClearEditTextView extends AppCompatEditText {

    public ClearEditTextView(Context context) {
        super(context);
        init();
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon also requires focus, so an unfocused field that holds text shows none.
                showClear(isFocused() && s.length() > 0);
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> showClear(hasFocus && length() > 0));
    }

    private void showClear(boolean show) {
        Drawable clear = show ? getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
        if (clear != null) {
            int size = (int) getTextSize();
            // setCompoundDrawables draws a drawable only within its bounds, so it gets a square as
            // tall as the text: a 42px text size gives a 42x42 icon.
            clear.setBounds(0, 0, size, size);
        }
        Drawable[] drawables = getCompoundDrawables();
        // Slot 2 is the right drawable; the other three are kept as they were.
        setCompoundDrawables(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Non-null only while showClear has placed the icon.
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // setText fires afterTextChanged, which hides the icon because the length is now 0.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Drops emoji (surrogate pairs and other symbols) from what is typed. */
    public void filterEmoji() {
        InputFilter[] existing = getFilters();
        // copyOf keeps existing filters, such as a length limit, and leaves one null slot at the
        // end for the new filter.
        InputFilter[] filters = Arrays.copyOf(existing, existing.length + 1);
        filters[existing.length] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                // Each half of a surrogate pair is a separate char of type SURROGATE, so both
                // halves are dropped.
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            // Returning null accepts the input unchanged; otherwise only the kept characters are
            // inserted.
            return kept.length() == end - start ? null : kept.toString();
        };
        setFilters(filters);
    }
}
