/*
 * Runs a three-step change of the pay password on one screen, with the step kept in setPwdIndex.
 * Digits come from the custom VirtualKeyboardView and are pushed into the GridPasswordView. When
 * the grid reports a finished entry, dataState acts on the current step. Step 1 checks the old
 * password with the server and only advances when the server accepts it. Step 2 stores the new
 * password, and step 3 compares the repeat with it before sending the change. Both requests hash
 * their passwords with MD5Value and add their subscriptions to mScription.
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
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.MD5;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.passwordView.GridPasswordView;
import com.melbenix.client.application.views.passwordView.VirtualKeyboardView;

import java.util.HashMap;
import java.util.Map;

public class PayPwdUpdateActivity extends AbsBaseActivity {

    private TextView tv_title;
    private TextView  tv_pwdinfo;
    private GridPasswordView gridpassView;
    private VirtualKeyboardView virtualKeyboardView;
    private TextView  tv_right;
    /**
     * Current step: 1 verify old password, 2 enter new, 3 repeat new; dataState and the request
     * callbacks move it and reset it to 1 on failure.
     */
    private int setPwdIndex;
    /**
     * Plaintext of the old password, set only after the server accepts it and blanked whenever the
     * flow restarts at step 1.
     */
    private String oldPwd;
    /**
     * New password from step 2, kept until step 3 compares the repeated entry against it.
     */
    private String newPwd;

    public static void launch(Activity act){
        act.startActivity(new Intent(act,PayPwdUpdateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypass_set);
        initViews();
        // The keyboard slides in 70 ms after the layout is set; the null check covers the view
        // being absent.
        new Handler().postDelayed(()->{
            if(virtualKeyboardView!=null) {
                virtualKeyboardView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.pop_bottom_in));
                virtualKeyboardView.setVisibility(View.VISIBLE);
            }
        },70);
        // The subtitle action opens password recovery on top of this screen.
        setSubTitleAndClick("忘记密码",v->{
            RecoverPayPwdActivity.launch(this);
        });
    }

    private void initViews() {
        setPwdIndex = 1;//（1.确认原密码，2.设置新密码，3.确认新密码）
        tv_pwdinfo = (TextView) findViewById(R.id.tv_pwdinfo);
        tv_pwdinfo.setText("请输入原来的支付密码,以验证身份");
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("修改支付密码");
        //显示光标隐藏软键盘
        gridpassView = (GridPasswordView) findViewById(R.id.gridpassView);
        gridpassView.setNoInputView();
        gridpassView.setOnPassViewListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Defers dataState by 50 ms on the current thread's Looper instead of running it
                // inside the view's callback, which dataState re-enters by clearing the grid.
                new Handler().postDelayed(()->{
                    dataState(psw);
                },50);
            }
        });
        //自定义键盘
        virtualKeyboardView = (VirtualKeyboardView) findViewById(R.id.virtualKeyboardView);
        virtualKeyboardView.setPasswordKeyDownListener(new VirtualKeyboardView.OnPasswordKeyDownListener() {
            @Override
            public void onKeyValue(String psw) {
                // Each key appends its value to what the grid already holds.
                gridpassView.setPassword(gridpassView.getPassWord() + psw);
            }

            @Override
            public void onKeyBackRight() {
                // The right-hand back key removes the last entered character.
                gridpassView.revomeBackPassword();
            }

            @Override
            public void onKeyBackLeft() {
            }

        });
    }

    /**
     * Example: at step 1, entering 123456 starts server verification, which moves to step 2 on
     * success. Entering 654321 stores it and moves to step 3. Entering 654321 again matches and
     * submits with step reset to 1, while 111111 returns to step 2.
     */
    final void dataState(String psw) {
        if(setPwdIndex==1) {
            verifyuserpaypassword(psw);
        }
        else if(setPwdIndex==2) {
            gridpassView.clearPassword();
            setPwdIndex++;
            newPwd = psw;
            tv_pwdinfo.setText("请再次输入新密码");
        }
        else {
            // Either password blank means the earlier steps were reset, so the whole flow restarts
            // from step 1.
            if(TextUtils.isEmpty(oldPwd)||TextUtils.isEmpty(newPwd)) {

                gridpassView.clearPassword();
                toastShort("请重新输入旧密码");
                tv_pwdinfo.setText("请重新输入原来的支付密码,以验证身份");

                setPwdIndex = 1;
                oldPwd = "";
                newPwd = "";

            }else if(!this.newPwd.equals(psw)) {
                gridpassView.clearPassword();
                tv_pwdinfo.setText("请输入新密码");
                setPwdIndex = 2;
                newPwd = "";

                showSimpleWran("两次新密码输入不正确,请重新输入新密码");
            } else {
                // Reset before the request so that any later entry starts from verification.
                setPwdIndex = 1;
                setPassReqeust(oldPwd,psw);
            }
        }
    }

    /**
     * The step advances only in the success callback, and any server error resets to step 1 and
     * shows the returned description.
     */
    private void verifyuserpaypassword(String pwd) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", MD5Value(pwd));
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("verifyUserPayPassword", map);
        mScription.add(RetrofitUtils.getService().verifyUserPayPassword(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulersAndAllFilter(this,
                        (code, desc) -> {
                            gridpassView.clearPassword();
                            setPwdIndex = 1;
                            oldPwd="";
                            tv_pwdinfo.setText("请输入旧密码");
                            showSimpleWran(desc);
                        }
                ))

                .subscribe(data -> {
                    gridpassView.clearPassword();
                    // Moves from step 1 to step 2.
                    setPwdIndex++;
                    oldPwd = pwd;
                    tv_pwdinfo.setText("请输入新密码");

                }));
    }

    /**
     * Sends both hashed passwords. Success and error alike show the message and close the screen
     * when it is dismissed.
     */
    private void setPassReqeust(String old, String newPassword) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", MD5Value(old));
        map.put("newPassword", MD5Value(newPassword));
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("setPayPassword", map);
        mScription.add(RetrofitUtils.getService().setPayPassword(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulersAndAllFilter(this,
                        (code, desc) -> showSimpleWran(desc,(v)->finish())))
                .subscribe(baseModelNew ->  {
                    showSimpleWran(baseModelNew.getResultMessage(),(v)->finish());
                }));
    }

    /**
     * Salts the input with the user id and the literal "paypassword", hashes the default-charset
     * bytes and upper-cases the result. Example: "123456" for user id U is hashed as
     * "123456Upaypassword".
     */
    private String MD5Value(String s) {
        s += ChenApplication.getInstance().getUserId_2();
        s +="paypassword";
        return MD5.getMD5(s.getBytes()).toUpperCase();
    }
}
