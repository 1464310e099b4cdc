/*
 * Runs the launch screen: it fades in a start image and checks a developer setting and runtime
 * permissions. After a 1.5 second delay it either opens the guide screen or fetches a launch ad.
 * When the ad image loads, a three-second skip countdown runs before home opens. A failed request,
 * a failed image load or an empty ad list opens home at once, and tapping the countdown label
 * opens it early. init, which starts the delayed step, is reached only once permissions are held,
 * not needed, or granted in the permission callback.
 */
package com.melbenix.client.application.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.modles.firstpage.GuidePageAd;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WelcomeActivity extends BaseActivity {
    /**
     * Wait before the step chosen in init runs.
     */
    private static final long SPLASH_DELAY_MILLIS = 1500;
    /**
     * Codes emitted after the delay and routed by action1: GO_AD starts the ad request and
     * GO_GUIDE opens the guide.
     */
    private static final int GO_AD = 1000;
    private static final int GO_GUIDE = 1001;
    /**
     * Seconds left on the skip countdown; each tick shows the value and then lowers it, and home
     * opens once it reaches 0.
     */
    int num = 3;
    public Action1<Integer> action1 = integer -> {
        switch (integer) {
            case GO_AD:
                AdRequest();
                break;
            case GO_GUIDE:
                goGuide();
                break;
        }
    };
    TextView tv_datanum;
    private ImageView img_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // When checkFinish puts up its dialog, setup stops here, so no image, permission check or
        // timer starts.
        if (AppUtils.getAndroidVersion(17)) {
            if (checkFinish()) {
                return;
            }
        }
        img_start = (ImageView) findViewById(R.id.img_start);
        Glide.with(this).load(R.mipmap.welcome_icon).apply(new RequestOptions().error(R.mipmap.welcome_icon)).into(img_start);
        // Fades the start image in over two seconds; a repeat count of 1 plays the fade a second
        // time.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(2000);// 设置动画显示时间
        anim.setRepeatCount(1);
        img_start.startAnimation(anim);
        tv_datanum = (TextView) findViewById(R.id.tv_datanum);
        // Tapping the label, which the countdown makes visible, skips straight to home.
        tv_datanum.setOnClickListener(v -> goHome());
        PermissionCheck(0);
    }

    @TargetApi(17)
    private boolean checkFinish() {
        // Reads the global developer setting that destroys each activity once the user leaves it;
        // a value of 1 means it is on.
        boolean i = Settings.Global.getInt(getContentResolver(),
                Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1;
        if (i) {
            if (!isFinishing()) {
                new CommonDialog(this).builder().setTitle("系统提示").setContentMsg("由于您已开启'不保留活动',导致示例出行无法正常使用." +
                        "我们建议您点击'设置'按钮,在'开发者选项'中关闭'不保留活动'功能.")
                        .setPositiveBtn("设置", view -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                            startActivity(intent);
                            return;
                        })
                        .setNegativeBtn("取消", view -> {
                            finish();
                        }).show();
                // Returning true tells onCreate to skip the rest of its setup while the dialog is
                // showing.
                return true;
            }

        }

        return false;
    }


    @TargetApi(23)
    private void PermissionCheck(int requestcode) {
        // When this version check fails, init runs without asking for anything.
        if (AppUtils.getAndroidVersion(23)) {
            // Only phone state and storage are checked. When either is missing, the request also
            // asks for the call permission, and the answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CALL_PHONE},
                        requestcode);
            } else {
                init();
            }
        } else {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isgetPermissions = true;
        // Any single denied entry counts as a refusal; an empty result array leaves the flag true,
        // so init runs.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                //拒绝授权
                isgetPermissions = false;
                break;

            }
        }
        if (!isgetPermissions) {
            //已拒绝权限
            if (!isFinishing()) {
                // The dialog offers the app's settings page or closes the launch screen; init is
                // not called on this path.
                new CommonDialog(this).builder().setTitle("提示").setContentMsg("示例出行需要(储存空间),(电话)权限,以保证提供正常服务," +
                        "点击“确定”前往设置页面打开权限")
                        .setPositiveBtn("确定", view1 -> {
                            AppUtils.startDetailsSetting(this);

                        })
                        .setNegativeBtn("取消", view1 -> finish()).show();
            }
        } else {
            init();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void init() {
        // When isFirstInto returns true the ad step is scheduled, otherwise the guide step; either
        // one fires once, after SPLASH_DELAY_MILLIS.
        if (PreferenceUtil.isFirstInto()) {
            mScription.add(Observable.just(GO_AD).delay(SPLASH_DELAY_MILLIS, TimeUnit.MILLISECONDS).subscribe
                    (action1));
        } else {
            mScription.add(Observable.just(GO_GUIDE).delay(SPLASH_DELAY_MILLIS, TimeUnit.MILLISECONDS).subscribe
                    (action1));
        }
    }

    /**
     * 跳转到主页面
     */
    final void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the launch screen from the back stack, so pressing back on home does
        // not return to it.
        finish();
    }

    private void goGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 广告请求
     */
    public void AdRequest() {
        BaseRequestNew baseRequestNew = CreateBaseRequest.getAppIndexRequest("getGuidePageList", "");
        // Any error from the service skips the ad and opens home.
        mScription.add(RetrofitUtils.getService().getGuidePageList(baseRequestNew).compose(RxTransformerHelper.applySchedulersResult
                (this, (code, desc) -> {
                    goHome();
                })).subscribe(guidePageAd -> {
            ADStateInfo(guidePageAd);
        }));
    }

    private void ADStateInfo(GuidePageAd data) {
        // An ad is shown only when the status is non-zero and the list has at least one entry;
        // only the first entry's URL is loaded.
        if (data.getStatus() != 0 && data.getGuidePageList() != null && data.getGuidePageList().size() != 0) {
            Glide.with(this).load(data.getGuidePageList().get(0).getUrl()).apply(new RequestOptions().placeholder(R.mipmap.welcome_icon)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed image load skips the countdown and opens home.
                    goHome();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Three ticks one second apart on the main thread. With num at 3 they show 3s,
                    // 2s and 1s, and the third tick brings num to 0 and opens home, about three
                    // seconds after the image appears.
                    mScription.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(3).subscribe(aLong -> {
                        tv_datanum.setText("跳过\n" + (num) + "s");
                        tv_datanum.setVisibility(android.view.View.VISIBLE);
                        tv_datanum.setTextColor(ActivityCompat.getColor(WelcomeActivity.this, R.color.black));
                        num--;
                        if (num <= 0) {
                            goHome();
                        }

                    }));
                    // Returning false lets Glide still place the image into img_start.
                    return false;
                }
            }).into(img_start);

        } else {
            //直接开启首页
           goHome();
        }
    }
}
