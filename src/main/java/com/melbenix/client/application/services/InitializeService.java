/*
 * Runs one-time app setup off the main thread. start() sends an intent with a private action, and
 * onHandleIntent calls performInit only for that action. performInit runs chat and database setup
 * through AppOtherManager, then share SDK setup. It starts crash and analytics reporting only when
 * LogUtil.isLog is false.
 */
package com.melbenix.client.application.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.ShareUtils;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class InitializeService extends IntentService {
    /**
     * Only intents carrying this action trigger performInit; any others are ignored.
     */
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.melbenix.client.application.service.action.INIT";


    public InitializeService() {
        super("InitializeService");
    }

    public InitializeService(String name) {
        super(name);
    }

    /**
     * 启动初始化服务
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        ctx.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                performInit();
            }
        }
    }

    private void performInit() {
        // Database setup runs here, on the worker thread, so enabling write-ahead logging never
        // blocks the main thread.
        AppOtherManager.getInstance().initRong(getApplication());
        AppOtherManager.getInstance().initDB();
        //友盟数据初始化
        UMShareAPI.get(getApplication());
        ShareUtils.ShareConfig.config();

        // With logging off, initBugly receives false for its debug flag, and the Umeng settings
        // are applied only in that mode.
        if (!LogUtil.isLog) {
            //腾讯信息初始化
            AppOtherManager.getInstance().initBugly(getApplication(), LogUtil.isLog);
            AppOtherManager.getInstance().UmenStateSet(getApplication());
        }
    }
}
