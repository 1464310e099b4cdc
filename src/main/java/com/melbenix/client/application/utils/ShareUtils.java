/*
 * A ShareUtils is made per Activity. showOnekeyshare builds a web link from MyConfig.getWebURL(),
 * titles it with the app name and hands it with the chosen platform to a ShareAction. The SDK then
 * reports back to the one shared listener, which turns success, error and cancel into three fixed
 * toasts through ToastUtils and ignores start.
 */
package com.melbenix.client.application.utils;

import android.app.Activity;

import com.melbenix.client.application.R;
import com.melbenix.client.application.config.MyConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares the app's web page to one platform (WeChat, Moments, Weibo, QQ, Qzone) through the Umeng
 * share SDK; the outcome is shown as a toast. ShareConfig.config registers the platform keys once
 * at start-up.
 */
public class ShareUtils {
    private final Activity activity;

    /**
     * One listener serves every share this instance starts; it keeps the activity only as the
     * Context for the toasts.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(activity, "分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(activity, "分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(activity, "分享取消了");
        }
    };

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public void showOnekeyshare(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(MyConfig.getWebURL());
        web.setTitle(activity.getString(R.string.app_name));
        new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(shareListener).share();
    }

    public static class ShareConfig {
        /**
         * WXUtils.SpId is read when config runs, so a later change to SpId does not reach the
         * registered setting unless config is called again.
         */
        public static void config() {
            PlatformConfig.setWeixin(WXUtils.SpId, "YOUR_WX_APP_SECRET");
            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "YOUR_WEIBO_REDIRECT_URL");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        }
    }
}
