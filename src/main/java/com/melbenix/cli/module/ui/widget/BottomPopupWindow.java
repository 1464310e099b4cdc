/*
 * Wraps a translucent, title-less Dialog whose window is stretched to full screen and given a
 * transparent background, so the FrameLayout built in the constructor is all that is drawn. The
 * content view is added to that frame with bottom gravity. Taps on the frame reach its click
 * listener, which closes the dialog while clickBgClose is set. setClickBgClose also switches the
 * dialog's cancelable flag, so the back key follows the same rule. show and dismiss only forward
 * to the dialog.
 */
package com.melbenix.cli.module.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup over the whole screen: the content layout sits at the bottom (or where setGravity puts
 * it) on a dimmed background layout; tapping the background closes it unless setClickBgClose(false).
 */
public class BottomPopupWindow {
    private final Dialog dialog;
    private final FrameLayout background;
    private final View bView;
    private boolean clickBgClose = true;

    public BottomPopupWindow(Context context, int layoutId) {
        this(context, layoutId, 0, true);
    }

    public BottomPopupWindow(Context context, int layoutId, boolean matchWidth) {
        this(context, layoutId, 0, matchWidth);
    }

    /**
     * @param bgLayoutId a layout drawn behind the content, 0 for a plain dim
     * @param matchWidth the content takes the full width
     */
    public BottomPopupWindow(Context context, int layoutId, int bgLayoutId, boolean matchWidth) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        background = new FrameLayout(context);
        if (bgLayoutId != 0) {
            LayoutInflater.from(context).inflate(bgLayoutId, background, true);
        } else {
            // Without a background layout the frame itself is tinted, so the dim covers the whole
            // window.
            background.setBackgroundColor(0x80000000);
        }
        // The frame is passed as parent so inflation can read the root's layout attributes without
        // attaching it, but lp below replaces them: width follows matchWidth and height is always
        // wrap_content.
        bView = LayoutInflater.from(context).inflate(layoutId, background, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        background.addView(bView, lp);
        background.setOnClickListener(v -> {
            if (clickBgClose) {
                dismiss();
            }
        });
        // A clickable content view consumes its own taps, so touches on the content never fall
        // through to the frame's close listener.
        bView.setClickable(true);
        dialog.setContentView(background);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window must fill the screen so the frame, and with it the tap-to-close area,
            // covers everything.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** The content view. */
    public View getBView() {
        return bView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The caller chooses T, so a wrong type fails with a ClassCastException where the result
        // is assigned.
        return (T) bView.findViewById(id);
    }

    public void setClickBgClose(boolean clickBgClose) {
        this.clickBgClose = clickBgClose;
        // Keeps the back key in step: while background taps don't close, the dialog can't be
        // cancelled either.
        dialog.setCancelable(clickBgClose);
    }

    public void setGravity(int gravity) {
        ((FrameLayout.LayoutParams) bView.getLayoutParams()).gravity = gravity;
        bView.requestLayout();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
