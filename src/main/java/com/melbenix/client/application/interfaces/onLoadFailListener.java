package com.melbenix.client.application.interfaces;

import android.app.Activity;
import android.content.Context;

import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;

/**
 * Called by RxTransformerHelper when the server answers that the session is gone (codes 1011,
 * 1012, 1013, 1002): a BaseActivity shows the message in its dialog that leads to login; any other
 * activity opens the login screen directly.
 */
public class onLoadFailListener {

    public void onNetWorkFail(Context context, String msg) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setCommonDialog(msg);
        } else if (context instanceof Activity) {
            LoginAndCodeActivity.lunchActivity((Activity) context, false);
        }
    }
}
