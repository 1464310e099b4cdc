/*
 * Dispatches JPush broadcast intents by their action. A registration broadcast stores the device
 * id in the static regId. A received notification is announced on the LiveEventBus key
 * "get_jpush_msg". An opened notification launches a screen chosen from its JSON extras, and the
 * other actions are only logged. The whole handler runs inside one try/catch, so an exception in
 * any branch is printed and that broadcast is dropped instead of crashing the process.
 */
package com.melbenix.cli.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.utils.MyLog;
import com.melbenix.cli.utils.SystemUtils;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG";
    private NotificationManager nm;
    /**
     * Static, so the latest registration id outlives this receiver object, which the system may
     * create anew for each broadcast; it stays null until a registration broadcast has arrived in
     * this process.
     */
    public static String regId;//极光推送的设备id

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Fetched lazily on the first broadcast this instance handles, then reused.
            if (nm == null) {
                nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                MyLog.d(TAG, "[JPushReceiver] " + "接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                MyLog.d(TAG, "[JPushReceiver] " + "接收到推送下来的自定义消息(内容为): " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                MyLog.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
                // Observers learn only that a notification arrived: the posted value is just the
                // key name and carries none of the push extras.
                LiveEventBus.get().with("get_jpush_msg", String.class).post("get_jpush_msg");
                String extrasJsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(extrasJsonStr)) {
                    MyLog.d(TAG, "[JPushReceiver] 接收到推送下来的通知附加字段" + extrasJsonStr);

                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                MyLog.d(TAG, "[JPushReceiver] 用户点击打开了通知");
                openNotification(context, bundle);
                // Besides the activity chosen in openNotification, a live process also gets
                // MainActivity started with "Count" set to 2, and "open" posted on the "jpush_msg"
                // key.
                if (SystemUtils.isAppAlive(context, Process.myPid())) {
                    Intent i0 = new Intent(context, MainActivity.class);
                    // NEW_TASK is required because the context here belongs to a receiver, not to
                    // an activity.
                    i0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i0.putExtra("Count", 2);
                    context.startActivity(i0);
                    LiveEventBus.get().with("jpush_msg", String.class).post("open");
                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                MyLog.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Falls back to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                MyLog.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                MyLog.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
            JPushInterface.getRegistrationID(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the push extras as JSON and routes on "myKey". The value "login" opens LoginActivity,
     * and any other value opens MainActivity, including a missing key, which optString turns into
     * "". The whole bundle is copied onto the intent, so the target screen sees every push extra.
     * Null or non-JSON extras throw inside the try, and the method returns without starting
     * anything.
     */
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String myValue = "";
        try {
            JSONObject extraJson = new JSONObject(extras);
            myValue = extraJson.optString("myKey");
        } catch (Exception e) {
            MyLog.w("Unexpected: extras is not a valid json", e);
            return;
        }
        if ("login".equals(myValue)) {
            Intent mIntent = new Intent(context, LoginActivity.class);
            mIntent.putExtras(bundle);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(context, MainActivity.class);
            mIntent.putExtras(bundle);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }
}
