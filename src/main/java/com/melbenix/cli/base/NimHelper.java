/*
 * Static helpers for chat and customer service, built on the current session user. loginNim signs
 * the user into NIM UIKit with the user id and its MD5 as credentials and records the account.
 * goChat makes sure that login has happened, registers the conversation with the backend and then
 * opens the P2P chat screen. gotoKeFu opens the Unicorn service screen and can send a first text
 * once the session exists. The static account, kfId and handler are shared by all callers.
 */
package com.melbenix.cli.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.DemoCache;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.personal.ui.activity.MyP2PMessageActivity;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.MD5Util;

import java.util.HashMap;

public class NimHelper {
    /**
     * Set when the NIM login succeeds and used as senderId when goChat registers a conversation.
     */
    static String account="";
    public static void login() {
        loginNim(null, null);
    }

    public static void loginNim(Context context, NimCallBack callBack) {
        UserInfo user = (UserInfo) SessionManager.getDefault().getUser();
        // No session user means no login attempt and no callback.
        if (user==null){
            return;
        }
        Log.d("loginSuccess", "nim开始登录"+user.getId());

        NimUIKit.login(new LoginInfo(user.getId(),MD5Util.MD5(user.getId())), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                Log.d("loginSuccess", "acc: "+info.getAccount());
                account = info.getAccount();
                // Stored as-is in account but lowercased in DemoCache.
                DemoCache.setAccount(info.getAccount().toLowerCase());

                // The callback runs only on success; failures and exceptions end with a toast
                // instead.
                if (callBack != null) {
                    callBack.call();
                }
            }

            @Override
            public void onFailed(int i) {
                Log.d("loginfailed", "nim登录失败 e:" + i);

                CommonToast.Companion.message( "nim登录失败 e:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("loginSuccess", "nim登录异常");
                throwable.printStackTrace();
                CommonToast.Companion.message("nim登录异常");

            }
        });
    }

    private static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private static void checkPermission(Context context) {
        // Requested on every service or chat entry, before the login check.
        PermissionUtils.permission("android.permission-group.LOCATION", "android.permission-group.MICROPHONE").request();

    }

    public static String getKfId() {
        return kfId;
    }

    static String kfId = "";

    public static void gotoKeFu(Context context, String des, String source) {
        checkPermission(context);

        //登录
        UserInfo user = (UserInfo) SessionManager.getDefault().getUser();
        if (user == null) {
            toLogin(context);
        } else {
            Unicorn.openServiceActivity(context, "示例客服", new ConsultSource("", source, null));
            // A null or empty des opens the service screen without sending anything.
            if (!(des == null || des.length() < 1)) {
                // 等待客服会话建立后再发送消息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String sessionId = UnicornMessageBuilder.getSessionId();
                        int i = 10;
                        // Polls while the session id is "-1", at most 10 times with 500 ms sleeps,
                        // so roughly 5 seconds at most; the send below happens after the loop
                        // either way.
                        while ("-1".equals(sessionId) && i > 0) {
                            sessionId = UnicornMessageBuilder.getSessionId();
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            i--;
                        }

                        // Sending is posted to the main-looper handler, moving it off the polling
                        // thread, and it reads the session id again at that moment.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage(UnicornMessageBuilder.getSessionId(), des));
                            }
                        });

                    }
                }).start();
            }

        }
    }

    /**
     * Bound to the main looper so posted work runs on the UI thread.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    public static void goChat(Context mContext, String personId) {
        checkPermission(mContext);

        // A null or empty id shows a toast and stops before any login or network call.
        if (ObjectUtils.isEmpty(personId)) {
            CommonToast.Companion.message("personId is null");
            return;
        }
        LogUtils.d("ddddd personId:" + personId);
        NimCallBack back = new NimCallBack() {
            @Override
            public void call() {
                HashMap<String, Object> params = new HashMap<>();
                // account must already be filled by loginNim; the params go with the access token
                // to addChatConversition, and only a successful reply opens the chat screen.
                params.put("senderId", account);
                params.put("receiverId", personId);
                TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();

                Http.create(ApiService.class).addChatConversition(tokenInfo.getAccessToken(), params)
                        .compose(Http.process(true)).subscribe(new HttpResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        super.onSuccess(o);
                        MyP2PMessageActivity.start(mContext, personId,
                                new DefaultP2PSessionCustomization(), null, "", true);
                    }
                });

            }
        };

        //登录
        UserInfo user = (UserInfo) SessionManager.getDefault().getUser();
        if (user == null) {
            toLogin(mContext);
        } else {
            // An empty NIM account means the user is not yet logged in, so login runs first and
            // the callback follows on success; otherwise the conversation is registered at once.
            if (ObjectUtils.isEmpty(NimUIKit.getAccount())) {
                loginNim(mContext, back);
            } else {
                back.call();
            }
        }

    }

    public interface NimCallBack {
        void call();
    }
}
