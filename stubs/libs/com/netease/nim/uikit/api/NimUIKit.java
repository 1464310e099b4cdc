/**
 * Stand-in for the NetEase NIM UIKit (not served): the IM service is absent, so a sign-in always
 * fails with onFailed(1000) ("not available") on the main thread and no account is ever signed in.
 */
package com.netease.nim.uikit.api;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {

    private static final int CODE_NOT_AVAILABLE = 1000;

    private NimUIKit() {
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(CODE_NOT_AVAILABLE));
        }
    }

    /** The signed-in account: always empty, since nobody is ever signed in. */
    public static String getAccount() {
        return "";
    }
}
