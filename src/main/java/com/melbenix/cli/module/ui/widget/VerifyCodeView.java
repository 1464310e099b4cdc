/*
 * All typing goes into one 1x1 EditText added as the first child; the six TextViews after it only
 * display the digits. After every change, the watcher copies one character into each box and
 * blanks the rest. When the text reaches six characters, the watcher passes the whole code to the
 * listener. clear empties the field, which runs the watcher and blanks the boxes.
 */
package com.melbenix.cli.module.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SMS code input: one hidden field shown as a row of digit boxes; calls the listener once
 * every box is filled.
 */
public class VerifyCodeView extends LinearLayout {
    private static final int LENGTH = 6;
    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputCompleteListener listener;

    public interface OnInputCompleteListener {
        void onComplete(String code);
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The limit keeps the text at six characters or fewer, so the completion check matches
        // exactly when the last box fills.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // At 1x1 pixel the field can still hold focus and take keyboard input while barely
        // showing.
        input.setLayoutParams(new LayoutParams(1, 1));
        input.setCursorVisible(false);
        addView(input);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setBackgroundResource(android.R.drawable.edit_text);
            // Width 0 with weight 1 splits the row equally among the boxes; the hidden field has
            // no weight.
            LayoutParams lp = new LayoutParams(0, size, 1);
            // Each side gets an eighth of the box height: 48dp boxes get 6dp margins.
            lp.setMargins(size / 8, 0, size / 8, 0);
            addView(box, lp);
            boxes[i] = box;
        }
        // The boxes take no input, so a tap on the row moves focus to the hidden field.
        setOnClickListener(v -> input.requestFocus());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires on every change that leaves six characters, so editing a full code calls
                // the listener again.
                if (s.length() == LENGTH && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    public String getCode() {
        return input.getText().toString();
    }

    public void clear() {
        input.setText("");
    }
}
