/*
 * Collects a new payment password twice through an on-screen keypad feeding a grid password field,
 * then sends a hashed form of it to the server. Keypad presses append to the grid, and when the
 * grid reports input finished, dataState runs a two-step check driven by the shared fields
 * setPwdIndex and oncePws: the first entry is stored, the second is compared against it, and a
 * mismatch or empty stored value sends the flow back to step one. On a match the password is
 * salted with the user id and a fixed suffix, MD5-hashed and submitted. Both a server error and a
 * success show a dialog whose dismissal closes the activity.
 */
package com.melbenix.client.application.activities.mymanage.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.MD5;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ErrorVerify;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.passwordView.GridPasswordView;
import com.melbenix.client.application.views.passwordView.VirtualKeyboardView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 支付密码设置
 */
public class PayPwdSetActivity extends AbsBaseActivity {

    /**
     * Given a slide-in animation and made visible 70 ms after onCreate; the runnable checks for
     * null before touching it.
     */
    private VirtualKeyboardView virtualKeyboardView;
    private GridPasswordView gridpassView;
    private TextView tv_pwdinfo, tv_setpwd_error;
    private TextView tv_title;
    /**
     * 1 means waiting for the first entry and 2 means waiting for the confirmation; every branch
     * of dataState except the first sets it back to 1.
     */
    private int setPwdIndex;
    /**
     * First entry, kept only to compare with the confirmation; set to an empty string after a
     * mismatch.
     */
    private String oncePws;

    public static void launch(Activity act) {
        // A null activity makes launch do nothing instead of throwing.
        if (act != null) {
            act.startActivity(new Intent(act, PayPwdSetActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypass_set);
        // Must run before the delayed runnable so the keypad field is assigned by the time it
        // fires.
        initViews();
        // 显示虚拟键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (virtualKeyboardView != null) {
                    virtualKeyboardView.setAnimation(AnimationUtils.loadAnimation(PayPwdSetActivity.this, R.anim.pop_bottom_in));
                    virtualKeyboardView.setVisibility(View.VISIBLE);
                }
            }
        }, 70);
    }

    private void initViews() {
        setPwdIndex = 1;
        tv_pwdinfo = (TextView) findViewById(R.id.tv_pwdinfo);
        tv_setpwd_error = (TextView) findViewById(R.id.tv_setpwd_error);
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("设置支付密码");
        gridpassView = (GridPasswordView) findViewById(R.id.gridpassView);
        gridpassView.setNoInputView();
        gridpassView.setOnPassViewListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(final String psw) {
                // dataState is queued to run 50 ms later on this thread's message queue rather
                // than inside the listener callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataState(psw);
                    }
                }, 50);
            }
        });
        virtualKeyboardView = (VirtualKeyboardView) findViewById(R.id.virtualKeyboardView);
        virtualKeyboardView.setPasswordKeyDownListener(new VirtualKeyboardView.OnPasswordKeyDownListener() {
            @Override
            public void onKeyValue(String psw) {
                // Each key value is appended to the grid's current text and the whole string is
                // set back on the grid.
                gridpassView.setPassword(gridpassView.getPassWord() + psw);
            }

            @Override
            public void onKeyBackRight() {
                gridpassView.revomeBackPassword();
            }

            // The left-hand keypad key has no action on this screen.
            @Override
            public void onKeyBackLeft() {

            }
        });
        FrameLayout img_back = (FrameLayout) findViewById(R.id.fram_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Example: entering 123456 stores it and moves to step 2; entering 123456 again reaches
     * setPayPassword, while entering 654321 shows the error text and restarts at step 1.
     */
    final void dataState(String psw) {
        if (setPwdIndex == 1) {
            gridpassView.clearPassword();
            tv_pwdinfo.setText("请再次输入密码");
            setPwdIndex++;
            oncePws = psw;
            tv_setpwd_error.setVisibility(View.GONE);
            return;
        }
        // Reached when the stored first entry is null or empty, for example when the first
        // finished input was an empty string.
        if (TextUtils.isEmpty(oncePws)) {
            gridpassView.clearPassword();
            toastShort("请重新输入密码");
            tv_pwdinfo.setText("请重新输入密码");
            setPwdIndex = 1;
            tv_setpwd_error.setVisibility(View.GONE);
            return;
        }
        if (!StringUtil.equals(psw, oncePws)) {
            gridpassView.clearPassword();
            tv_setpwd_error.setVisibility(View.VISIBLE);
            oncePws = "";
            setPwdIndex = 1;
            tv_pwdinfo.setText("请输入新密码");
            return;
        }
        tv_setpwd_error.setVisibility(View.GONE);
        // Reset before the request so a new entry after a failure starts again from the first
        // step.
        setPwdIndex = 1;
        setPayPassword(psw);
    }

    private void setPayPassword(String psw) {
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", "");//第一次传空
        map.put("newPassword", MD5Value(psw));
        // The request body is built by a helper from the method name and the parameter map.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("setPayPassword", map);
        mScription.add(RetrofitUtils.getService().setPayPassword(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulersAndAllFilter(this, new ErrorVerify() {
                    @Override
                    public void call(int errcode, String msg) {
                        showSimpleWran(msg, new CommonDialog.OnNegativeListener() {
                            @Override
                            public void onNegative(View view) {
                                finish();
                            }
                        });
                    }
                }))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        // On success the server's result message is shown, and dismissing the
                        // dialog finishes the activity.
                        showSimpleWran(((BaseModelNew) obj).getResultMessage(), new CommonDialog.OnNegativeListener() {
                            @Override
                            public void onNegative(View view) {
                                finish();
                            }
                        });
                    }
                })
        );
    }

    private String MD5Value(String value) {
        // Example: password 123456 with user id U becomes 123456 + U + paypassword before hashing,
        // and the digest is then upper-cased, so the server never receives the plain digits.
        value = value + ChenApplication.getInstance().getUserId_2() + "paypassword";
        return MD5.getMD5(value.getBytes()).toUpperCase();
    }

}
