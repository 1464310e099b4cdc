/*
 * Lets the user set a new payment password by typing it twice on an on-screen keypad, then sends
 * it with an SMS verification code to the server. The code arrives through the intent extra
 * written by launch. initViews wires keypad presses into the password grid, and the grid's finish
 * callback drives dataState. dataState uses setPwdIndex as a two-step state machine: stage 1
 * stores the first entry and stage 2 compares against it. On a match, forgetPayPassword posts the
 * hashed password, shows the server's message, and closes the activity when the dialog is
 * dismissed.
 */
package com.melbenix.client.application.activities.mymanage.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.MD5;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.passwordView.GridPasswordView;
import com.melbenix.client.application.views.passwordView.VirtualKeyboardView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class PayPwdForgetActivity extends AbsBaseActivity {
    private VirtualKeyboardView virtualKeyboardView;
    private TextView tv_pwdinfo;
    private TextView tv_setpwd_error;
    /**
     * First complete entry, kept until the confirming entry is compared; cleared on mismatch.
     */
    private String oncePws;
    private GridPasswordView gridpassView;
    private TextView tv_title;
    /**
     * Stage marker: 1 means the next finished entry is the first, 2 means it is the confirmation;
     * initViews sets it to 1 before any input.
     */
    private int setPwdIndex = -1;
    private String code; //手机验证码

    /**
     * The code is passed under the "code" key, which onCreate reads back.
     */
    public static void launch(Activity act, String code) {
        act.startActivity(new Intent(act, PayPwdForgetActivity.class).putExtra("code", code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypass_set);
        initViews();
        code = getIntent().getStringExtra("code");
        (new Handler()).postDelayed(() -> {
            // Runs 70 ms after onCreate, sliding the keypad in from the bottom and making it
            // visible.
            if (virtualKeyboardView != null) {
                virtualKeyboardView.setAnimation(AnimationUtils.loadAnimation(PayPwdForgetActivity.this, R.anim.pop_bottom_in));
                virtualKeyboardView.setVisibility(View.VISIBLE);
            }
        }, 70L);
    }

    private void initViews() {
        setPwdIndex = 1;
        tv_pwdinfo = (TextView) findViewById(R.id.tv_pwdinfo);
        tv_setpwd_error = (TextView) findViewById(R.id.tv_setpwd_error);
        setTitle("设置支付密码");
        gridpassView = (GridPasswordView) findViewById(R.id.gridpassView);
        gridpassView.setNoInputView();
        gridpassView.setOnPassViewListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // dataState is run 50 ms later through a new Handler rather than directly inside
                // the grid callback.
                new Handler().postDelayed(() -> dataState(psw), 50);
            }
        });
        virtualKeyboardView = (VirtualKeyboardView) findViewById(R.id.virtualKeyboardView);
        virtualKeyboardView.setPasswordKeyDownListener(new VirtualKeyboardView.OnPasswordKeyDownListener() {
            @Override
            public void onKeyValue(String psw) {
                // Each key press appends its value to the grid's current text.
                gridpassView.setPassword(gridpassView.getPassWord() + psw);
            }

            @Override
            public void onKeyBackRight() {
                gridpassView.revomeBackPassword();
            }

            @Override
            public void onKeyBackLeft() {
            }
        });
    }

    /**
     * Example: entering 123456 stores it and moves to stage 2; entering 123456 again submits it,
     * while entering 654321 shows the error text and returns to stage 1.
     */
    final void dataState(String psw) {
        if (setPwdIndex == 1) {
            gridpassView.clearPassword();
            tv_pwdinfo.setText("请输入新密码");
            setPwdIndex++;
            oncePws = psw;
        } else {
            // Stage 2 with an empty stored entry cannot be compared, so input restarts at stage 1.
            if (TextUtils.isEmpty(oncePws)) {
                gridpassView.clearPassword();
                toastShort("请重新输入密码");
                tv_pwdinfo.setText("请重新输入密码");
                setPwdIndex = 1;
            } else {
                if (!StringUtil.equals(psw, oncePws)) {
                    gridpassView.clearPassword();
                    tv_setpwd_error.setVisibility(View.VISIBLE);
                    setPwdIndex = 1;
                    // The stored first entry is dropped, so the user must type both entries again.
                    oncePws = "";
                    tv_pwdinfo.setText("请输入新密码");
                } else {
                    // The stage is reset before the request, so any later finished entry starts a
                    // fresh first entry.
                    setPwdIndex = 1;
                    tv_setpwd_error.setVisibility(View.GONE);
                    //输入密码正确,设置支付密码
                    forgetPayPassword(code, psw);
                }
            }
        }
    }

    /**
     * 忘记密码
     */
    private void forgetPayPassword(String code, String psw) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", ChenApplication.getInstance().getUser_2().getUserName());
        map.put("mobileCode", code);
        // Only the hash from MD5Value is sent, never the typed digits.
        map.put("newPassword", MD5Value(psw));
        map.put("areaCode", ChenApplication.getInstance().getUserAreaCode());
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("forgetPayPassword", map);
        // The subscription is added to mScription; the success handler shows the result message
        // and finishes the activity when the dialog is dismissed.
        mScription.add(RetrofitUtils.getService()
                .forgetPayPassword(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerAndAllFilter(PayPwdForgetActivity.this))
                .subscribe((Action1<BaseModelNew>) baseModelNew -> showSimpleWran(baseModelNew.getResultMessage(), view -> finish())));
    }

    /**
     * MD5加密(密码 + 用户ID)
     */
    private String MD5Value(String psw) {
        String news = psw + ChenApplication.getInstance().getUserId_2() + "paypassword";
        // The hash input is password, user id and the literal "paypassword", concatenated in that
        // order; for example, 123456 with user id 42 hashes "12345642paypassword", and the result
        // is uppercased.
        return MD5.getMD5(news.getBytes()).toUpperCase();
    }
}
