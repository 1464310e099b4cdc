/**
 * Stand-in for the Alibaba mobile IM SDK (not served): the IM kit of an absent service. Sign-in
 * answers onError on the main thread, so no account is ever signed in; sign-out of an account that
 * is not signed in leaves it signed out and answers onSuccess on the main thread. The conversation
 * list is an empty Fragment and the chat Intent names no screen (nothing handles it).
 */
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {

    private static final int CODE_NOT_AVAILABLE = -1;
    private static final String ACTION_CHATTING = "com.alibaba.mobileim.action.CHATTING";

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> callback.onError(CODE_NOT_AVAILABLE, "IM service not available"));
            }
        }

        @Override
        public void logout(IWxCallback callback) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess());
            }
        }
    };

    YWIMKit() {
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public Fragment getConversationFragment() {
        return new Fragment();
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        return new Intent(ACTION_CHATTING);
    }
}
