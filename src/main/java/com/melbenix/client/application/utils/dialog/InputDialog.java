/*
 * builder() creates the views and the Dialog in code, and has to run before any setter,
 * getContentView, show or dismiss, since all of them use the fields it fills. Unlike CommonDialog,
 * the title is always present and the buttons have no divider between them. The positive button
 * hands the current input text to its listener and leaves the dialog open. The listener can then
 * check the text and call dismiss() once it accepts it.
 */
package com.melbenix.client.application.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, one input field (getContentView) and up to two buttons. The positive
 * listener receives the text typed so far; it closes the dialog itself if it wants to. The
 * negative button closes the dialog, then calls its listener.
 */
public class InputDialog {

    public interface OnPositiveListener {
        void onPositive(View view, String inputMsg);
    }

    public interface OnNegativeListener {
        void onNegative(View view);
    }

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private EditText etContent;
    private TextView btnNegative;
    private TextView btnPositive;

    public InputDialog(Context context) {
        this.context = context;
    }

    public InputDialog builder() {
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
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        etContent = new EditText(context);
        // The field stays one line tall, and long text scrolls sideways.
        etContent.setSingleLine(true);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(dp(20), dp(15), dp(20), dp(15));
        root.addView(etContent, editParams);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        btnNegative = button("#999999");
        btnPositive = button("#1a9dff");
        // Both buttons get width 0 and weight 1, so one visible button fills the row and two share
        // it equally.
        buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is 80% of the screen width, for example 864 px on a 1080 px display, and
            // its transparent background lets the rounded card corners show.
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

    public InputDialog setTitle(String title) {
        // The title view is never hidden here, so without setTitle an empty area with its top
        // padding stays above the field.
        tvTitle.setText(title);
        return this;
    }

    /**
     * Puts the text into the input field.
     */
    public InputDialog setContentMsg(String msg) {
        etContent.setText(msg);
        return this;
    }

    public InputDialog setPositiveBtn(String text, final OnPositiveListener listener) {
        btnPositive.setText(text);
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setOnClickListener(v -> {
            if (listener != null) {
                // The text is read at click time, so it holds what the user typed, or what
                // setContentMsg put there if the user changed nothing.
                listener.onPositive(v, etContent.getText().toString());
            } else {
                // Without a listener the button only closes the dialog, and the input is dropped.
                dialog.dismiss();
            }
        });
        return this;
    }

    public InputDialog setNegativeBtn(String text, final OnNegativeListener listener) {
        btnNegative.setText(text);
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener(v -> {
            // The dialog is closed before the listener runs, so the listener does not need to call
            // dismiss.
            dialog.dismiss();
            if (listener != null) {
                listener.onNegative(v);
            }
        });
        return this;
    }

    /**
     * Gives callers the EditText to set hints, input type or focus; its text is what the positive
     * listener receives.
     */
    public EditText getContentView() {
        return etContent;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Lets the positive listener close the dialog once it accepts the input.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Uses the same dp-to-pixel conversion as CommonDialog, truncated to int: dp(15) is 45 px at
     * density 3.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
