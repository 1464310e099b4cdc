/*
 * Sets up process-wide state when the process starts. It stores itself in a static field, then
 * gives the application context to the utility, session, cache and database holders. It configures
 * the HTTP client with one request interceptor and a logic-error handler, and registers with the
 * WeChat SDK. Other code reaches this state through the static getters, so they only work after
 * onCreate has run.
 */
package com.melbenix.cli;

import android.app.Application;
import android.content.Context;

import com.rae.swift.session.SessionManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melbenix.cli.constants.AppConstant;
import com.melbenix.cli.db.DbHelper;
import com.melbenix.cli.db.DbManager;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.CommonLogicHandler;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.api.CommonInterceptor;
import com.melbenix.cli.http.util.ContextHolder;
import com.melbenix.cli.module.DemoCache;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The cli program's Application: context holders, the session store, the HTTP layer (base url,
 * the encrypting interceptor, the logic error handler) and the WeChat API.
 */
public class MyApp extends Application {
    /**
     * Assigned in onCreate. Before that, getInstance returns null and getAppContext throws
     * NullPointerException.
     */
    private static MyApp instance;
    /**
     * Created and registered at the end of onCreate. LoginActivity checks it for null before
     * asking whether WeChat is installed.
     */
    public IWXAPI wxApi;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        AppManager.getAppManager();
        // A failure here is only printed, so start-up goes on without the holder's context.
        try {
            ContextHolder.set(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SessionManager.init(this);
        DemoCache.setContext(this);
        DbManager.initializeInstance(DbHelper.getInstance(this));
        List<Interceptor> interceptors = new ArrayList<>();
        // CommonInterceptor is the only entry in the first interceptor list; the second list is
        // passed empty.
        interceptors.add(new CommonInterceptor());
        Http.init(BaseConfig.baseUrl, interceptors, Collections.<Interceptor>emptyList());
        Http.setCommonLogicErrorHandler(new CommonLogicHandler());
        wxApi = WXAPIFactory.createWXAPI(this, AppConstant.WX_APPID, true);
        wxApi.registerApp(AppConstant.WX_APPID);
    }
}
