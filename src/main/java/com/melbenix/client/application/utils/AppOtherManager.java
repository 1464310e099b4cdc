/*
 * Gathers third-party SDK and app helpers behind one eagerly created singleton. It covers crash
 * reporting, Umeng analytics and events, customer-service chat, LitePal database setup, version
 * lookup and Xiaomi update checks. Most methods do nothing when given a null context or empty id.
 * The setup methods catch exceptions and log them instead of passing them to the caller, so a
 * failed SDK call does not stop the caller's startup sequence.
 */
package com.melbenix.client.application.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.utils.dialog.CommonDialog;

import org.litepal.tablemanager.Connector;

public class AppOtherManager {

    /**
     * Built when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static AppOtherManager mApp = new AppOtherManager();

    private AppOtherManager() {
    }

    public static AppOtherManager getInstance() {
        return mApp;
    }

    /**
     * 融云初始化
     *
     * @param context
     */
    public void initRong(Context context) {
    }


    //退出App需要做的业务
    public void exitAll(Context context) {
        // The only action on exit is removing the stored user face URL; any exception there is
        // logged, not thrown.
        if (null != context) {
            try {
                PreferenceUtil.removeUserfaceurl();
            } catch (Exception e) {
                LogUtil.E("融云退出异常");
            }
        }

    }


    /**
     * 腾讯Bugly统计
     *
     * @param context
     * @param LogState
     */
    public void initBugly(Context context, boolean LogState) {
        // The context is converted to the application context so the reporter never holds on to an
        // Activity.
        if (null != context)
            CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", LogState);
    }


    //友盟统计组件的配置
    public void UmenStateSet(Context context) {

        if (null != context) {
            // Applied as a group at startup; the debug mode follows LogUtil.isLog, and uncaught
            // exceptions are left out of the statistics.
            MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
            //开启页面统计
            MobclickAgent.openActivityDurationTrack(true);
            //加密传输
            MobclickAgent.enableEncrypt(true);
            //配置设备id的采集方式
            MobclickAgent.setCheckDevice(false);
            //devmode是否打开的调试状态，影响发送数据的格式如果是调试状态，那么会很详细的打印数据
            MobclickAgent.setDebugMode(LogUtil.isLog);
            MobclickAgent.setCatchUncaughtExceptions(false);//不统计程序发生的uncaughtException

        }

    }


    /**
     * 获取当前版本号
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        // Returns an empty string, not null, when the package info cannot be read.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return version;

    }


    /**
     * 友盟登入埋点
     *
     * @param userid
     */
    public void UemProfileSignIn(String userid) {
        // Only a non-empty user id is reported as a sign-in.
        if (!TextUtils.isEmpty(userid)) {
            MobclickAgent.onProfileSignIn(userid);
        }
    }

    public void UemOnEvent(Context context, String EventId) {
        if (null != context && !TextUtils.isEmpty(EventId)) {
            MobclickAgent.onEvent(context, EventId);
        }
    }


    public void UemOnEventValue(Context context, String EventId, int pramsKey) {
        if (null != context && !TextUtils.isEmpty(EventId)) {
            // Sends the int as the event's value with a null attribute map.
            MobclickAgent.onEventValue(context, EventId, null, pramsKey);
        }
    }


    public void startChat(Context context, String userId, String title) {

        if (null == context && TextUtils.isEmpty(userId))
            return;
    }


    /**
     * 调用淘宝客服对话；
     */
    public void startKEFU(Context context) {
        if (null != context) {
            //判断是否登入失败需要先登入
            if (ChenApplication.getInstance().isLogin()) {

                String userid = "demo_service_account";
                EServiceContact contact = new EServiceContact(userid, 162545838);

                // The IM kit is looked up with the current user's IM id from PreferenceUtil.
                YWIMKit mIMKit = YWAPI.getIMKitInstance(PreferenceUtil.getUserInfo().getImUserId(), "YOUR_IM_APP_KEY");

                Intent intent = mIMKit.getChattingActivityIntent(contact);

                context.startActivity(intent);
            } else {
                ((BaseActivity) context).showSimpleWran("请先登录", new CommonDialog.OnNegativeListener() {
                    @Override
                    public void onNegative(View v) {
                        LoginAndCodeActivity.lunchActivity((Activity) context, false);
                    }
                });
            }

        }
    }


    public void initDB() {
        try {

            // Opens or creates the LitePal database; write-ahead logging is enabled only on API
            // level 11 or higher.
            SQLiteDatabase sqLiteDatabase = Connector.getDatabase();
            if(null != sqLiteDatabase)
            {
                if (Build.VERSION.SDK_INT >= 11)
                    sqLiteDatabase.enableWriteAheadLogging();
            }

        } catch (Exception e) {
            LogUtil.E("数据库初始化错误" + e);
        }
    }


    /**
     * 自动进行小米的应用升级检测
     * @param ctx
     */
    public void initXiaoMiUpdate(Context ctx) {
        if (ctx != null) {
            LogUtil.E("调用小米更新SDK");
            try {
                // Turns on the automatic prompt before starting the check; any exception is logged
                // and ignored.
                XiaomiUpdateAgent.setUpdateAutoPopup(true);
                XiaomiUpdateAgent.update(ctx);

            } catch (Exception e) {
                LogUtil.E("小米更新失败");
            }
        }
    }
}
