/*
 * Shows a LoadingDialog when loading starts and dismisses it when loading ends, keeping one dialog
 * in mLoadingDialog between calls.
 */
package com.melbenix.client.application.interfaces;

import android.content.Context;
import android.view.WindowManager;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.dialog.LoadingDialog;

/**
 * 显示加载进度条
 */

public class LoadProgress implements onLoadingProgressListener {

    private LoadingDialog mLoadingDialog = null;

    @Override
    public void onStartLoad(Context act) {
        // A null context does nothing; a repeat start dismisses and reshows the existing dialog,
        // ignoring the new context.
        if (act != null) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            } else {
                mLoadingDialog = new LoadingDialog(act, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, R.style.LoadingDialogLight);
            }
            mLoadingDialog.show();
        }
    }

    @Override
    public void onFinishLoad() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field makes the next start build a fresh dialog.
            mLoadingDialog = null;
        }
    }
}
