/*
 * builder() assembles the whole view tree in code and creates the Dialog, so it has to run before
 * any setter, show or isShowing; until then the view fields and dialog are null. The setters only
 * change those views. setTitle reveals the hidden title, each button setter shows its button and
 * rechecks the divider between the two, and the color overloads set the text color after the plain
 * setter so that it overrides the default. The message view is always shown, and stays empty if no
 * text is set.
 */
package com.melbenix.client.application.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt dialog: a title, a message and up to two buttons (negative on the left, positive on the
 * right). builder() makes a fresh dialog; the setters fill it and return this for chaining. A
 * button click closes the dialog, then calls its listener (a null listener only closes). Buttons
 * that were never set stay hidden.
 */
public class CommonDialog {

    public interface OnPositiveListener {
        void onPositive(View view);
    }

    public interface OnNegativeListener {
        void onNegative(View view);
    }

    private final Context context;
    /**
     * Each builder() call creates a new Dialog, and the setters and show act on the latest one.
     */
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNegative;
    private TextView btnPositive;
    private View lineButtons;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public CommonDialog builder() {
        // The views are stacked top to bottom: title, message, a 1 px line, then the button row.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackgroundDrawable(background);

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setPadding(dp(15), dp(18), dp(15), 0);
        // The title stays hidden until setTitle, so a dialog without a title shows only the
        // message and the buttons.
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvMsg = new TextView(context);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMsg.setTextColor(Color.parseColor("#666666"));
        tvMsg.setPadding(dp(20), dp(15), dp(20), dp(18));
        root.addView(tvMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // The line is 1 px high, not 1 dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        btnNegative = button("#999999");
        btnPositive = button("#1a9dff");
        lineButtons = new View(context);
        lineButtons.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // Both buttons have width 0 and weight 1, so the visible ones share the row: two split it
        // in half and one alone fills it. A GONE button takes no space.
        buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(lineButtons, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the 8 dp rounded corners of the root drawable
            // show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is 80% of the screen width, for example 864 px on a 1080 px wide display.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
        return this;
    }

    private TextView button(String color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        button.setVisibility(View.GONE);
        return button;
    }

    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setContentMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    /**
     * Replaces the message of a dialog that is already built (also while it shows).
     */
    public CommonDialog setContentMsgText(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public CommonDialog setPositiveBtn(String text, final OnPositiveListener listener) {
        btnPositive.setText(text);
        btnPositive.setVisibility(View.VISIBLE);
        // The listener is captured in this click handler, so calling setPositiveBtn again replaces
        // both the text and the handler.
        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onPositive(v);
            }
        });
        // The divider depends on both buttons, so it is rechecked after every button setter and
        // only appears once the second button is set.
        updateButtonLine();
        return this;
    }

    /**
     * colorRes is a color resource for the button text.
     */
    public CommonDialog setPositiveBtn(String text, int colorRes, OnPositiveListener listener) {
        setPositiveBtn(text, listener);
        // ContextCompat.getColor resolves the resource id to a color value, so a raw color passed
        // here instead of a resource id fails the lookup.
        return setPositiveBtnTextColor(ContextCompat.getColor(context, colorRes));
    }

    public CommonDialog setNegativeBtn(String text, final OnNegativeListener listener) {
        btnNegative.setText(text);
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNegative(v);
            }
        });
        updateButtonLine();
        return this;
    }

    /**
     * colorRes is a color resource for the button text.
     */
    public CommonDialog setNegativeBtn(String text, int colorRes, OnNegativeListener listener) {
        setNegativeBtn(text, listener);
        return setNegativeBtnTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * color is a color value, not a resource.
     */
    public CommonDialog setPositiveBtnTextColor(int color) {
        btnPositive.setTextColor(color);
        return this;
    }

    /**
     * color is a color value, not a resource.
     */
    public CommonDialog setNegativeBtnTextColor(int color) {
        btnNegative.setTextColor(color);
        return this;
    }

    private void updateButtonLine() {
        lineButtons.setVisibility(btnPositive.getVisibility() == View.VISIBLE
                && btnNegative.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public CommonDialog setCancelable(boolean cancelable) {
        // The flag goes straight to the Dialog; with false, the back key no longer closes it.
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Converts dp to pixels with the screen density and drops the fraction. For example, dp(46) is
     * 138 px at density 3, and dp(8) is 21 px at density 2.625.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
