/*
 * Reports an error by passing its message to showSimpleWran on the held Context when that Context
 * is a BaseActivity; the code is ignored, and other Context types show nothing.
 */
package com.melbenix.client.application.utils.http;

import android.content.Context;

import com.melbenix.client.application.activities.common.BaseActivity;

/**
 *有关于简单错误的监听
 */
public class SimpleErrorVerify implements ErrorVerify {
    private Context mContext;


    public SimpleErrorVerify(Context context) {
        mContext = context;
    }

    @Override
    public void call(int code, String msg) {
        if (mContext instanceof BaseActivity) {
            (( BaseActivity)(mContext)).showSimpleWran(msg);
        }
    }
}
