/*
 * Registers a JPush notification builder that draws pushes with a caller-supplied custom layout.
 */
package com.melbenix.cli.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.melbenix.cli.R;

public class JpushNotificationUtil {

    /**
     * The icon, title and text view ids are fixed, so any layoutId passed in must contain those
     * three views. The two drawable arguments set the status-bar icon and the in-layout icon
     * before the builder is registered under builderId.
     */
    public static void customPushNotification(Context context, int builderId, int layoutId, int statusBarDrawable, int layoutIconDrawable) {
        //指定定制的 Notification Layout
        CustomPushNotificationBuilder notificationBuilder = new CustomPushNotificationBuilder(context,
                layoutId,
                R.id.custom_push_notification_icon, R.id.custom_push_notification_title,
                R.id.custom_push_notification_text);
        notificationBuilder.statusBarDrawable = statusBarDrawable;
        notificationBuilder.layoutIconDrawable = layoutIconDrawable;
        JPushInterface.setPushNotificationBuilder(builderId, notificationBuilder);

    }
}
