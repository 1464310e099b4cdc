/*
 * Shows a login screen with two login fragments in a swipeable ViewPager, linked to a tab
 * indicator. Callers open it through lunchActivity, whose flag decides whether MainActivity opens
 * after a successful login. loginSucess posts two EventBus events and marks the user as logged in.
 * It then stores the user in the application, sets the push alias, saves the user to preferences
 * and closes the screen.
 */
package com.melbenix.client.application.activities.userother;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.ViewPagerAdapter;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.fragments.login.CodeLoginFragment;
import com.melbenix.client.application.fragments.login.LoginFragment;
import com.melbenix.client.application.modles.mymanage.User2;
import com.melbenix.client.application.receivers.JPushReceiver;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.views.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LoginAndCodeActivity extends BaseActivity {

    private FrameLayout fllayout_kf;
    private TextView tv_top_title, tv_left;
    private ImageView img_blue_back;

    private ViewPager viewPager;
    private ViewPagerIndicator mViewPagerIndicator;

    private ViewPagerAdapter viewPagerAdapter;
    //标识是否成功登陆完成是否需要跳转MainAcitity
    private boolean isToMain;

    /**
     * The flag travels as the "toMain" intent extra, and onCreate reads it back under the same
     * key.
     */
    public static void lunchActivity(Activity mActivity,boolean isToMain){
        Intent intent=new Intent(mActivity,LoginAndCodeActivity.class);
        intent.putExtra("toMain",isToMain);
        mActivity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginandcode);
        // If the extra is missing it defaults to true, so a plain start of this activity still
        // goes on to MainActivity after login.
        isToMain=getIntent().getBooleanExtra("toMain",true);
        initViews();
    }

    private void initViews() {
        fllayout_kf = findView(R.id.fllayout_kf);
        tv_top_title = findView(R.id.tv_top_title);
        tv_left = findView(R.id.tv_left);
        img_blue_back = findView(R.id.img_blue_back);
        // The header's back image is hidden and the left text reads "关闭", so the header shows a
        // close label instead of a back arrow.
        img_blue_back.setVisibility(View.GONE);
        tv_top_title.setText(R.string.btn_login);
        tv_left.setText("关闭");
        // INVISIBLE, unlike GONE, keeps the frame's space in the layout.
        fllayout_kf.setVisibility(View.INVISIBLE);
        // Tapping this finishes the screen without logging in.
        findView(R.id.fram_img_back).setOnClickListener(v -> {
            finish();
        });
        viewPager = findView(R.id.login_viewPager);

        mViewPagerIndicator = findView(R.id.indicator_login_tab);
        // The page order from getFragmes must match the tab titles below: page 0 is LoginFragment
        // and page 1 is CodeLoginFragment.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getFragmes());

        viewPager.setAdapter(viewPagerAdapter);
        mViewPagerIndicator.setmLinWidth(120);
        mViewPagerIndicator.setTabItemTitles(Arrays.asList("云游账号登录", "动态密码登录"));
        // Binds the indicator to the pager and starts on page 0.
        mViewPagerIndicator.setViewPager(viewPager, 0);
    }

    public boolean isToMain() {
        return isToMain;
    }

    private List<? extends Fragment> getFragmes() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LoginFragment());
        fragments.add(new CodeLoginFragment());
        return fragments;
    }
    // 登陆成功完成后的操作
    public void loginSucess(User2 user) {
        // Subscribers registered under these two tags each receive the value true.
        EventBus.getDefault().post(true,"setClearRongYunState");
        EventBus.getDefault().post(true,"setRonYun");
        user.setIsLogin(true);
        ChenApplication.getInstance().setUser(user);
        // The push alias is set to the user ID.
        JPushReceiver.setAlias(this, user.getUserId());
        //集客
        if(user != null && !TextUtils.isEmpty(user.getUserId()))
        {
            AppOtherManager.getInstance().UemProfileSignIn(user.getUserId());
        }
        // When the flag is false, finishing returns to whatever screen started this one.
        if (isToMain())
            startActivity(new Intent(this, MainActivity.class));
        // Both the full user and its ID are saved to preferences.
        PreferenceUtil.saveLoginUserInfo(user);
        PreferenceUtil.saveLoginUserID(user.getUserId());
        finish();
    }
}
