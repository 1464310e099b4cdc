/*
 * A bottom sheet with three buttons. The 男 and 女 buttons go through select, which dismisses the
 * sheet and then notifies the listener; 取消 only dismisses. The window is made transparent, pinned
 * to the bottom, and stretched to full width.
 */
package com.melbenix.cli.module.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.melbenix.cli.R;

/**
 * A sheet at the bottom of the screen offering 男 / 女 (and 取消). Choosing one closes the sheet and
 * reports it: man is true for 男.
 */
public class SexSelectDialog extends Dialog {
    private OnSexSelectListener onSexSelectListener;

    public SexSelectDialog(Context context) {
        super(context);
        // Must precede setContentView, because Dialog rejects window features after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sex_select);
        findViewById(R.id.tv_sex_man).setOnClickListener(v -> select(true));
        findViewById(R.id.tv_sex_woman).setOnClickListener(v -> select(false));
        findViewById(R.id.tv_sex_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, after the content view is set, so the sheet spans the
            // screen at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void select(boolean man) {
        // The sheet closes before the callback runs, so the listener finds it already dismissed;
        // with no listener set, a choice only closes the sheet.
        dismiss();
        if (onSexSelectListener != null) {
            onSexSelectListener.onSexSelect(man);
        }
    }

    public void setOnSexSelectListener(OnSexSelectListener onSexSelectListener) {
        this.onSexSelectListener = onSexSelectListener;
    }

    public interface OnSexSelectListener {
        void onSexSelect(boolean man);
    }
}
