/*
 * Keeps the end compound drawable in step with focus and text: a focus listener installed through
 * super shows it when focus arrives with text, a text watcher shows or hides it as text changes
 * while focused, and onTouchEvent clears the field when a release lands on it. The public
 * setOnFocusChangeListener only stores the caller's listener, which the internal one forwards to,
 * so the internal listener cannot be replaced.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * EditText with a clear icon at its end while it has focus and holds text; tapping the icon
 * empties the field. A focus listener set from outside still receives every focus change.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private OnFocusChangeListener outerFocusListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; one set there in XML is kept as the clear icon, otherwise
        // the platform's clear icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) getTextSize();
        // Sized to the text size so the icon scales with the font: 16 px text gives a 16x16 icon.
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        super.setOnFocusChangeListener((v, hasFocus) -> {
            setClearIconVisible(hasFocus && length() > 0);
            if (outerFocusListener != null) {
                outerFocusListener.onFocusChange(v, hasFocus);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus()) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        outerFocusListener = l;
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three compound drawables are passed through unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the icon's width and drawable padding, so the hit zone is
        // the icon's column between the text area and the plain right padding. Only ACTION_UP
        // clears, and that event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Emptying the text fires onTextChanged, which hides the icon while focused.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
