/*
 * A dialog with a message and two buttons. The constructor inflates the layout, routes both
 * buttons to onClick, and sets the window width to 80% of the screen. The setTitle overrides put
 * text into the layout's message view, since the window has no title bar. Callers can restyle the
 * buttons through the two getters.
 */
package com.melbenix.cli.module.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melbenix.cli.R;
import com.melbenix.cli.interfaces.OnDialogFeedbackListener;

/**
 * A centred confirm dialog: a message (setTitle) above a cancel and a confirm button. A tap on
 * either button closes the dialog, then tells the listener.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private OnDialogFeedbackListener onDialogFeedbackListener;

    public CommentDialog(Context context) {
        super(context);
        // Must come before setContentView, because Dialog rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a 1080-px-wide screen gives a dialog 864 px wide; the height keeps whatever
            // the window attributes already had.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog's window title, so the text goes into the layout's message view.
        tvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        tvTitle.setText(titleId);
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvConfirm() {
        return tvConfirm;
    }

    public void setOnDialogFeedbackListener(OnDialogFeedbackListener onDialogFeedbackListener) {
        this.onDialogFeedbackListener = onDialogFeedbackListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // The dialog is dismissed before the listener runs, so the callback finds it already
            // closed and may show it again.
            dismiss();
            if (onDialogFeedbackListener != null) {
                onDialogFeedbackListener.onCancel();
            }
        } else if (v.getId() == R.id.tv_confirm) {
            dismiss();
            if (onDialogFeedbackListener != null) {
                onDialogFeedbackListener.onConfirm();
            }
        }
    }
}
