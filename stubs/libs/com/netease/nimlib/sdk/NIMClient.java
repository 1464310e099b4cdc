/**
 * Stand-in for the NetEase NIM SDK (not served): the IM service is absent and never signed in.
 * Its services answer every request with onFailed(1000) ("not available") on the main thread.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class NIMClient {

    private static final int CODE_NOT_AVAILABLE = 1000;

    private static final MsgService MSG_SERVICE = new MsgService() {
        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return notAvailable();
        }
    };

    private NIMClient() {
    }

    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) {
            return clazz.cast(MSG_SERVICE);
        }
        throw new IllegalArgumentException("NIM service not available: " + clazz.getName());
    }

    private static <T> InvocationFuture<T> notAvailable() {
        return new InvocationFuture<T>() {
            @Override
            public void setCallback(RequestCallback<T> callback) {
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(CODE_NOT_AVAILABLE));
                }
            }
        };
    }
}
