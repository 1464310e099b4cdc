/*
 * Settings screen that shows the cache size, clears caches in the background, switches push
 * notifications through a server call and logs the user out. onCreate binds the views and fills
 * the cache label, and onResume shows the push and logout controls only for a logged-in user,
 * seeding the checkbox from the intent before listening to it. Logout runs in order: a server
 * logout, then an instant-messaging logout, then local sign-out state is cleared. Rx subscriptions
 * from the checkbox and the network calls are collected in the inherited mScription.
 */
package com.melbenix.client.application.activities.mymanage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.interfaces.LoadProgress;
import com.melbenix.client.application.interfaces.onLoadingProgressListener;
import com.melbenix.client.application.modles.db.dao.AirportDao;
import com.melbenix.client.application.modles.db.dao.CityDao;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.receivers.JPushReceiver;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.cache.DataCleanManager;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.NoDoubleButton;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingActivity extends AbsBaseActivity implements View.OnClickListener {

    private TextView tv_cache;
    private NoDoubleButton btn_exitLogin;
    private CheckBox checkBox;
    private LinearLayout lin_push_info;
    /**
     * 0 means pushes are received and 1 means they are off. It defaults to 0 when the intent has
     * no extra, which leaves the checkbox checked.
     */
    private int noticeDisable = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initLayout();
        setTvCacheSize();

    }

    /**
     * Needs checkBox, so it may only run after initLayout. onResume calls it before subscribing to
     * the checkbox, so this initial state is what the subscription first sees.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            noticeDisable = intent.getIntExtra("noticeDisable", 0);
            if (noticeDisable == 0) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ChenApplication.getInstance().isLogin()) {
            // Setup runs only while the controls are still hidden. A later resume therefore does
            // not read the intent again or add a second checkbox subscription, which would send
            // duplicate setUserInfo requests for each change.
            if (btn_exitLogin.getVisibility() == View.GONE) {
                lin_push_info.setVisibility(View.VISIBLE);
                btn_exitLogin.setVisibility(View.VISIBLE);
                getIntentData();
                // RxBinding's checkedChanges emits the current checked state as soon as it is
                // subscribed, so one setUserInfo request goes out at once with the value read from
                // the intent. Each later toggle sends another request.
                mScription.add(RxCompoundButton.checkedChanges(checkBox)
                        .subscribe(aBoolean -> setNoticeDisable(aBoolean)));
            }
        } else {
            lin_push_info.setVisibility(View.GONE);
            btn_exitLogin.setVisibility(View.GONE);
        }
    }

    private void initLayout() {
        setTitle(getString(R.string.label_set));
        lin_push_info = (LinearLayout) findView(R.id.lin_push_info);
        tv_cache = (TextView) findView(R.id.tv_cache);
        checkBox = (CheckBox) findView(R.id.cb_is_push);
        btn_exitLogin = (NoDoubleButton) findView(R.id.btn_exitLogin);
        findView(R.id.rel_cleanCache).setOnClickListener(this);
        btn_exitLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_cleanCache://清除缓存
                // A dialog is not shown once the activity is finishing, since its window is going
                // away.
                if (!isFinishing()) {
                    new CommonDialog(this).builder().setTitle("提示")
                            .setContentMsg("确定清除缓存?").setNegativeBtn("取消", null).
                            setPositiveBtn("确定", view -> {
                                RemoveceCache removeceCache = new RemoveceCache();
                                removeceCache.execute();
                            }).show();
                }
                break;
            case R.id.btn_exitLogin://退出登录
                // Repeated taps picked up by NoDoubleButton return early, so only one confirmation
                // dialog opens.
                if (btn_exitLogin.isDoubleClick())
                    return;
                if (!isFinishing()) {
                    new CommonDialog(this).builder().setTitle("提示")
                            .setContentMsg("确定退出登录?").setNegativeBtn("取消", null).
                            setPositiveBtn("确定", view -> {
                                exitlogin();
                            }).
                            show();
                }
                break;
        }
    }

    /**
     * 设置缓存数值
     */
    private void setTvCacheSize() {
        // Any failure while measuring the cache is only logged, and the label keeps its previous
        // text.
        try {
            tv_cache.setText(DataCleanManager.
                    getTotalCacheSize(this, PreferenceUtil.getCacheSize(this)));
        } catch (Exception e) {
            e.printStackTrace();
            logE(e.toString() + "缓存错误");
        }
    }

    /**
     * 异步清除缓存
     */
    class RemoveceCache extends AsyncTask<String, Integer, Integer> {
        /**
         * The loading indicator is started in onPreExecute and stopped in onPostExecute, both on
         * the UI thread, so it covers the whole background clear.
         */
        private onLoadingProgressListener loadProgress = new LoadProgress();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProgress.onStartLoad(SettingActivity.this);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // All clearing steps share one try block. If an early step throws, the later ones are
            // skipped, yet 0 is still returned and onPostExecute still runs.
            try {
                Glide.get(SettingActivity.this).clearDiskCache();
                DataCleanManager.clearAllCache2(SettingActivity.this);
                PreferenceUtil.clearSousuoCache(SettingActivity.this);
                AirportDao.clear();
                CityDao.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            loadProgress.onFinishLoad();
            // The size is measured again after clearing, so the label shows whatever cache
            // remains.
            setTvCacheSize();
            super.onPostExecute(0);
        }
    }

    /**
     * 退出登录
     */
    public void exitlogin() {
        // The instant-messaging logout starts only after the server logout succeeds. Local
        // sign-out happens only after the messaging logout succeeds, so on a messaging error the
        // app stays logged in locally.
        BaseRequestNew baseRequest = CreateBaseRequest.getUserReqeust(
                "userLogout", new HashMap<>());
        mScription.add(RetrofitUtils.getService().userLogout(baseRequest).
                compose(RxTransformerHelper.applySchedulerResult(this)).
                subscribe(data -> {
                    //退出即时通讯
                    YWIMKit mIMKit = (YWIMKit) YWAPI.getIMKitInstance(PreferenceUtil.getUserInfo().getImUserId(), "YOUR_APP_KEY");
                    IYWLoginService mLoginService = mIMKit.getLoginService();
                    mLoginService.logout(new IWxCallback() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // Stored login data is removed and other components are told to drop
                            // their data. The app is marked logged out and the push alias is reset
                            // to an empty string. Then the login screen is opened and this screen
                            // finishes, so back navigation does not return to settings.
                            PreferenceUtil.removeLoginUserID();
                            EventBus.getDefault().post(false, "cleanData");
                            ChenApplication.getInstance().changeLogin(false);
                            JPushReceiver.setAlias(SettingActivity.this, "");
                            EventBus.getDefault().post(true, "setClearRongYunState");
                            LoginAndCodeActivity.lunchActivity(SettingActivity.this, false);
                            finish();
                        }

                        @Override
                        public void onProgress(int i) {

                        }

                        @Override
                        public void onError(int i, String s) {
                            // The failure is only reported to the user, and no local login state
                            // is changed.
                            showSimpleWran("退出失败,请重新登录");
                        }
                    });

                }));
    }

    /**
     * 勾选时接收推送(noticeDisable=0),否则关闭(noticeDisable=1)
     */
    private void setNoticeDisable(boolean state) {
        // A checked box maps to 0 (receive pushes) and an unchecked box maps to 1. For example,
        // unchecking sends noticeDisable=1.
        if (state) {
            setUserInfo(0);
        } else {
            setUserInfo(1);
        }
    }

    /**
     * 设置是否接受消息
     */
    public void setUserInfo(int state) {
        // The request carries only the noticeDisable key, built through the user-center request
        // helper.
        HashMap<String, Object> params = new HashMap<>();
        params.put("noticeDisable", state);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("setUserInfo", params);
        // The response is ignored, and the noticeDisable field is left as it was read from the
        // intent.
        mScription.add(RetrofitUtils.getService().setUserInfo(baseRequestNew).compose(RxTransformerHelper.
                applySchedulerResult(this)).subscribe(data -> {

        }));
    }

}
