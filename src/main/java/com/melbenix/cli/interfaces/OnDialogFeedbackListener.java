/*
 * Callback pair for a dialog's confirm and cancel choices.
 */
package com.melbenix.cli.interfaces;

public interface OnDialogFeedbackListener {

    /**
     * 确定回调
     */
    void onConfirm();

    /**
     * 取消回调
     */
    void onCancel();
}
