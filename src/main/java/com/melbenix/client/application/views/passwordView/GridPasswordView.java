/*
 * Collects a six-character password in a StringBuilder and mirrors it in six TextView boxes. Every
 * path that changes the text (setPassword, revomeBackPassword, clearPassword) funnels into
 * changed(), which redraws the boxes through refresh() and then notifies the listener; visibility
 * changes only redraw. While the view stays focusable, the system keyboard reaches it through
 * onCreateInputConnection and onKeyDown. Both append through setPassword, so the six-character cap
 * applies to keyboard input as well as to outside callers.
 */
package com.melbenix.client.application.views.passwordView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for a six-digit payment password, each showing a dot for an entered digit (or the
 * digit while the password is visible). The listener hears every change and, once six digits are
 * in, onInputFinish. Digits come from setPassword (a virtual keyboard) or, until setNoInputView is
 * called, from the system keyboard that a tap on the boxes opens.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        /**
         * The password after any change.
         */
        void onTextChanged(String psw);

        /**
         * All six digits are in.
         */
        void onInputFinish(String psw);
    }

    /**
     * Sets the box count, the cut-off in setPassword and the length at which onInputFinish fires.
     */
    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "●";

    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    /**
     * The only store of the entered text; the boxes hold just dots or copies, so getPassWord reads
     * from here.
     */
    private final StringBuilder password = new StringBuilder();
    private OnPasswordChangedListener listener;
    private PasswordType passwordType = PasswordType.NUMBER;
    private boolean passwordVisible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int border = Color.parseColor("#cccccc");
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setStroke(1, border);
            box.setBackgroundDrawable(background);
            boxes[i] = box;
            // Width 0 with weight 1 splits the row into six equal boxes; the height of 45dp is
            // converted to pixels for the screen density.
            addView(box, new LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                    getResources().getDisplayMetrics()), 1));
        }
        // Lets the tap handler's requestFocus succeed, so the view can take the keyboard's input
        // connection and key events.
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Keeps the system keyboard away: digits then come only through setPassword.
     */
    public void setNoInputView() {
        // Dropping the click listener and every focus flag also makes onCheckIsTextEditor return
        // false, so no system keyboard attaches.
        setOnClickListener(null);
        setClickable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public void setOnPassViewListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        setOnPassViewListener(listener);
    }

    @Override
    public String getPassWord() {
        return password.toString();
    }

    /**
     * Shows the given password; digits past the sixth are dropped.
     */
    @Override
    public void setPassword(String psw) {
        // Null is treated as empty, which clears all boxes.
        String value = psw == null ? "" : psw;
        // Example: current "12345" plus a committed "67" gives "1234567", which is cut to
        // "123456".
        if (value.length() > PASSWORD_LENGTH) {
            value = value.substring(0, PASSWORD_LENGTH);
        }
        // Skipping unchanged text keeps listeners from hearing duplicates: with six digits in,
        // another appended digit is cut back to the same six and returns here, so onInputFinish is
        // not repeated.
        if (value.contentEquals(password)) {
            return;
        }
        // Replaces rather than appends, so callers that add a digit pass the whole new string
        // (getPassWord() plus the digit).
        password.setLength(0);
        password.append(value);
        changed();
    }

    /**
     * Removes the last digit.
     */
    public void revomeBackPassword() {
        // On an empty password nothing is removed and the listener is not called.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            changed();
        }
    }

    @Override
    public void clearPassword() {
        if (password.length() > 0) {
            password.setLength(0);
            changed();
        }
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
        // Only TEXTVISIBLE shows the characters; any other type hides them again. The type also
        // picks the keyboard class in onCreateInputConnection.
        setPasswordVisibility(passwordType == PasswordType.TEXTVISIBLE);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        refresh();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    private void changed() {
        // Redraws before notifying. onInputFinish follows onTextChanged whenever a change leaves
        // exactly six characters, including after a deletion and a re-entry.
        refresh();
        if (listener != null) {
            String psw = password.toString();
            listener.onTextChanged(psw);
            if (psw.length() == PASSWORD_LENGTH) {
                listener.onInputFinish(psw);
            }
        }
    }

    private void refresh() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < password.length()) {
                // Visible mode shows the character itself, otherwise the dot; positions past the
                // length are blanked, so shortening clears the trailing boxes.
                boxes[i].setText(passwordVisible ? String.valueOf(password.charAt(i)) : DOT);
            } else {
                boxes[i].setText("");
            }
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Tied to focusability, so setNoInputView also stops the view from acting as a text
        // editor.
        return isFocusable();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // NUMBER asks for a numeric keypad; any other type gets a password-style text keyboard.
        outAttrs.inputType = passwordType == PasswordType.NUMBER ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Appends whatever the keyboard commits, possibly several characters at once;
                // setPassword then caps the total at six.
                setPassword(getPassWord() + text);
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Any delete request removes at most one character, whatever lengths it asks for.
                revomeBackPassword();
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            revomeBackPassword();
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digit keys arrive as key codes: KEYCODE_7 minus KEYCODE_0 is 7, appended as "7".
            // Other keys go to the default handling.
            setPassword(getPassWord() + (keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
