package com.melbenix.client.application.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.melbenix.client.application.utils.LogUtil;

/**
 * JPush broadcast receiver. setAlias binds this device's pushes to a user id after login; an empty
 * alias (logout) clears the binding.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static int sequence = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.I("JPush " + intent.getAction());
    }

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ++sequence, alias == null ? "" : alias);
    }
}
