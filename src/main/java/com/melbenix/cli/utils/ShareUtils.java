/*
 * Shares a UMWeb page through the Umeng share SDK, either to a WeChat chat or to WeChat Moments.
 * Both methods first check the app's WeChat API object and whether the WeChat client is installed.
 * Both report the outcome through one shared UMShareListener that shows a toast.
 */
package com.melbenix.cli.utils;

import android.app.Activity;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.sina.weibo.sdk.utils.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.melbenix.cli.MyApp;

public class ShareUtils {

    /**
     * One static listener serves every share. Its toasts use Utils.getContext() rather than the
     * calling activity, so it holds no activity reference. onStart does nothing.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            UIUtils.showToast(Utils.getContext(), "分享成功了", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            UIUtils.showToast(Utils.getContext(), "分享失败了", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            UIUtils.showToast(Utils.getContext(), "分享取消了", Toast.LENGTH_SHORT);
        }
    };

    /**
     * 微信聊天分享
     */
    public static void ShareActionWeiChat(Activity activity, UMWeb web) {
        // When wxApi is null the call returns silently with no toast; only a missing WeChat client
        // produces the "not installed" message.
        if (MyApp.getInstance().wxApi != null) {
            if (MyApp.getInstance().wxApi.isWXAppInstalled()) {
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
            } else {
                ToastUtils.showShort("微信客户端未安装");
            }
        }
    }

    /**
     * 微信朋友圈分享
     */
    public static void ShareActionFriend(Activity activity, UMWeb web) {
        if (MyApp.getInstance().wxApi != null) {
            if (MyApp.getInstance().wxApi.isWXAppInstalled()) {
                // Same checks and listener as the chat share; only the platform differs, here
                // WEIXIN_CIRCLE.
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
            } else {
                ToastUtils.showShort("微信客户端未安装");
            }
        }
    }
}
