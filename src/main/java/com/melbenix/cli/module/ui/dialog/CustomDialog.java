package com.melbenix.cli.module.ui.dialog;

import android.content.Context;

/**
 * The "leave this form?" dialog: CommentDialog with its own message and button texts. Confirm
 * means stay (keep filling in), cancel means leave; both can be renamed.
 */
public class CustomDialog extends CommentDialog {

    public CustomDialog(Context context) {
        super(context);
        setTitle("订单还未提交，确认离开吗？");
        setCancel("离开");
        setConfirm("继续填写");
    }

    public void setConfirm(String text) {
        getTvConfirm().setText(text);
    }

    public void setCancel(String text) {
        getTvCancel().setText(text);
    }
}
