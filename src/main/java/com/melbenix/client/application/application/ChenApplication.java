/*
 * Sets up the app process: it stores a static instance, creates the WeChat API handle and, only in
 * the main process, starts push, crash logging, two services and the Alibaba IM SDK. Login state
 * and the current user's profile are kept as separate SharedPreferences keys through SPUtils.
 * setUser writes them, clearUserInfo removes them, and the getters rebuild them with a default for
 * each key. Every accessor passes getInstance() as the Context, so they depend on onCreate having
 * stored the instance first.
 */
package com.melbenix.client.application.application;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.wxlib.util.SysUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melbenix.client.application.config.CrashHandler;
import com.melbenix.client.application.manager.FileManager;
import com.melbenix.client.application.modles.mymanage.User2;
import com.melbenix.client.application.others.ChatListUICustom;
import com.melbenix.client.application.services.DataCacheService;
import com.melbenix.client.application.services.InitializeService;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.SPUtils;
import com.melbenix.client.application.utils.WXUtils;

import org.litepal.LitePalApplication;

/**
 * 功能 application
 *
 */
public class ChenApplication extends LitePalApplication {
    /**
     * Assigned only in onCreate after the TCMS check; stays null in a process where onCreate
     * returned early.
     */
    private static ChenApplication chenApplication;
    public static IWXAPI api;// wx IWXAPI 是第三方app和微信通信的openApi接口

    /**
     * App key handed to YWAPI.init when the IM SDK starts in init().
     */
    public static final String ALIAPP_KEY = "YOUR_ALIAPP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        // SysUtil must receive the application before anything else. When it reports the TCMS
        // service process, onCreate stops here, so that process gets no static instance, no WeChat
        // handle and no SDK setup.
        if (mustRunFirstInsideApplicationOnCreate()) {
            return;
        }
        chenApplication = this;
        // Created before init() so the static api exists in every process that passes the TCMS
        // check, not only the main one.
        api = WXAPIFactory.createWXAPI(this, WXUtils.SpId, false);
        init();
    }

    public static ChenApplication getInstance() {
        return chenApplication;
    }

    private void init() {
        // The app can run in several processes, each calling onCreate. Comparing the current
        // process name with the package name limits push, crash, service and IM setup to the main
        // process, so SDKs are not started twice.
        if (getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(getApplicationContext()))) {
            // JPush debug output follows the same LogUtil.isLog switch used for app logging.
            JPushInterface.setDebugMode(LogUtil.isLog);
            JPushInterface.init(this);
            CrashHandler.getInstance().init(FileManager.getCrashLogName());
            InitializeService.start(this);
            DataCacheService.start(ChenApplication.this);
            // The advice is bound before YWAPI.init so the conversation list UI customisation is
            // in place when the SDK starts.
            AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ChatListUICustom.class);
            YWAPI.init(this, ALIAPP_KEY);
            YWAPI.enableSDKLogOutput(true);
        }
    }


    public boolean isLogin() {
        // Returns false when the key was never written or after clearUserInfo removed it.
        return SPUtils.getBoolean(ChenApplication.getInstance(), "USER_ISLOGIN", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    public void changeLogin(boolean isLogin) {
        // Logging out removes the stored user keys and then calls exitAll. Logging in only sets
        // the flag; the other profile keys must be written separately through setUser.
        if (!isLogin) {
            clearUserInfo();
            AppOtherManager.getInstance().exitAll(this);
        } else {
            SPUtils.put(ChenApplication.getInstance(), "USER_ISLOGIN", isLogin);
        }
    }

    /**
     * Removes the same eight keys that setUser writes. USER_LOGO is not among them, so a stored
     * logo stays after logout.
     */
    public void clearUserInfo() {
        SPUtils.remove(getInstance(), "USER_NAME");
        SPUtils.remove(getInstance(), "USER_ID");
        SPUtils.remove(getInstance(), "USER_TOKEN");
        SPUtils.remove(getInstance(), "USER_ISLOGIN");
        SPUtils.remove(getInstance(), "USER_LOGIN_TIME");
        SPUtils.remove(getInstance(), "USER_USERROLE");
        SPUtils.remove(getInstance(), "USER_RONGTOKEN");
        SPUtils.remove(getInstance(), "USER_AREACODE");
    }



    public void setUser(User2 user) {
        // A null user is ignored and leaves any stored values unchanged.
        if (user != null) {
            SPUtils.put(getInstance(), "USER_NAME", user.getUserName());
            SPUtils.put(getInstance(), "USER_ID", user.getUserId());
            SPUtils.put(getInstance(), "USER_TOKEN", user.getToken());
            SPUtils.put(getInstance(), "USER_ISLOGIN", user.getIsLogin());
            SPUtils.put(getInstance(), "USER_LOGIN_TIME", user.getLastLoginTime());
            SPUtils.put(getInstance(), "USER_USERROLE", user.getUserRole());
            SPUtils.put(getInstance(), "USER_RONGTOKEN", user.getRongCloudToken());
            SPUtils.put(getInstance(), "USER_AREACODE", user.getAreaCode());
        }
    }

    /**
     * Reads seven of the keys that setUser writes; the area code is not copied into the User2 and
     * is read through getUserAreaCode instead. A missing USER_ID comes back as "0" here but as ""
     * from getUserId_2.
     */
    public User2 getUser_2() {
        User2 user = new User2();
        user.setUserName(SPUtils.getString(getInstance(), "USER_NAME", ""));
        user.setUserId(SPUtils.getString(getInstance(), "USER_ID", "0"));
        user.setIsLogin(SPUtils.getBoolean(getInstance(), "USER_ISLOGIN", false));
        user.setToken(SPUtils.getString(getInstance(), "USER_TOKEN", ""));
        user.setLastLoginTime(SPUtils.getString(getInstance(), "USER_LOGIN_TIME", ""));
        user.setUserRole(SPUtils.getString(getInstance(), "USER_USERROLE", ""));
        user.setRongCloudToken(SPUtils.getString(getInstance(), "USER_RONGTOKEN", ""));
        return user;
    }

    public String getUserPhone() {
        // The phone number is read from the USER_NAME key, the same value setUser stores from
        // getUserName.
        return SPUtils.getString(getInstance(), "USER_NAME", "");
    }

    public String getUserAreaCode() {
        return SPUtils.getString(getInstance(), "USER_AREACODE", "");
    }

    public String getUserId_2() {
        return SPUtils.getString(getInstance(), "USER_ID", "");
    }


    public void setUserLogo(String url) {
        SPUtils.put(getInstance(), "USER_LOGO", url);
    }

    public String getUserLogo() {
        return SPUtils.getString(getInstance(), "USER_LOGO", "");
    }

    private boolean mustRunFirstInsideApplicationOnCreate() {
        // Returns true for the TCMS service process, which makes onCreate skip all further setup.
        SysUtil.setApplication(this);
        return SysUtil.isTCMSServiceProcess(this.getApplicationContext());
    }
}
