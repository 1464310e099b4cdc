/*
 * Lets a signed-in user change the password with an SMS code. initView fills the phone from the
 * session user, and a tap on the code button requests a code through LoginPresenter. Results
 * arrive over LiveEventBus, and only a successful code request makes the confirm label clickable.
 * Confirm checks the code and the new password and calls updatePassword. A successful result marks
 * the user as having a password, clears the session and leaves only the login screen open.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

public class UpdatePasswordActivity extends BaseActivity {
    ClearEditTextView etOldPwd;
    EditText etNewPwd;
    TextView etPhone;
    EditText etVerifyCode;
    TextView tvVerifyCode;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_update_password;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Both the user and its mobile must be non-empty, otherwise the phone view keeps its
        // layout text; the stored number's 86- prefix is stripped for display, e.g. 86-5550100
        // shows as 5550100, and onViewClick adds it back.
        if (ObjectUtils.isNotEmpty((UserInfo) SessionManager.getDefault().getUser())&&ObjectUtils.isNotEmpty(((UserInfo) SessionManager.getDefault().getUser()).getMobile())){
            String mobile = ((UserInfo) SessionManager.getDefault().getUser()).getMobile();
            mobile=mobile.replace("86-","");
            etPhone.setText(mobile);
        }
        setLeftTitleText(R.string.update_pwd_title);
        setTvRightTitle(getString(R.string.confirm), ContextCompat.getColor(mContext, R.color.color_cccccc));
        // Confirm starts grey and unclickable; the SMS-code observer below is what enables it.
        getTvRightTitle().setClickable(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(@Nullable Bundle bundle) {
        // observe(this, …) ties the observer to this activity's lifecycle; results posted under
        // this request path key arrive here, and code 200 counts as success.
        LiveEventBus.get().with("/base-usercenter/userapi/v1.1/users/sign", HttpResponse.class).observe(this, response -> {
            if (response.getCode() == 200) {
                CommonToast.Companion.message("您已修改密码，请重新登录!");
                UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
                // The flag is saved on the user before the session is cleared, then the login
                // screen opens from the topmost activity and every other activity except
                // LoginActivity is finished.
                userInfo.setHasPaypw(true);
                SessionManager.getDefault().setUser(userInfo);
                SessionManager.getDefault().clear();
                LoginActivity.open(ActivityUtils.getTopActivity(), 1);
                AppManager.getAppManager().finishAllExceptActivityClass(LoginActivity.class);
            } else {
                CommonToast.Companion.message(response.getMsg());
                // On failure confirm is disabled again, so a fresh code request must succeed
                // before another attempt.
                getTvRightTitle().setClickable(false);
            }
        });
        LiveEventBus.get().with("/base-usercenter/authapi/v1.1/smscodes", HttpResponse.class).observe(this, response -> {
            if (response.getCode() == 200) {
                CommonToast.Companion.message(R.string.get_verify_code_success);
                // Hands the code button to ViewTool.countDown with 60000 and 1000 ms values and
                // the re-get label, then enables confirm in the color_ff4a17 color.
                ViewTool.countDown(mContext, tvVerifyCode, 60000L, 1000L, getString(R.string.re_get_verify_code), R.color.white, R.color.white);
                getTvRightTitle().setClickable(true);
                getTvRightTitle().setTextColor(getResources().getColor(R.color.color_ff4a17));
            } else {
                CommonToast.Companion.message(response.getMsg());
                getTvRightTitle().setClickable(false);
                getTvRightTitle().setTextColor(getResources().getColor(R.color.color_999999));
            }
        });
        getTvRightTitle().setOnClickListener(v -> {
            // Tool.isFastDoubleClick drops rapid repeats before any validation.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            // The code is checked before the password, so with both empty only the SMS-code hint
            // is shown.
            if (TextUtils.isEmpty(ViewTool.getViewText(etVerifyCode))) {
                CommonToast.Companion.message(R.string.sms_noull_tisp);
                return;
            }
            if (TextUtils.isEmpty(ViewTool.getViewText(etNewPwd))) {
                CommonToast.Companion.message(R.string.login_pwd_hint);
                return;
            }

            // A new LoginPresenter and LoginModel are built on each tap, with this activity passed
            // in.
            new LoginPresenter(new LoginModel(), this).updatePassword(ViewTool.getViewText(etNewPwd), ViewTool.getViewText(etVerifyCode));
        });
    }


    /**
     * Bound by UpdatePasswordActivity_ViewBinding to the tv_verify_code view; other ids fall
     * through the switch and do nothing.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify_code: {
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
                // With no session user the tap is ignored without any message.
                if (userInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(ViewTool.getViewText(etPhone))) {
                    CommonToast.Companion.message(R.string.login_phone_hint);
                    return;
                }
                // Re-adds the 86- prefix stripped in initView and passes 2 as the first argument.
                new LoginPresenter(new LoginModel(), this).getSmsCode(2, "86-" + ViewTool.getViewText(etPhone));
            }
            break;
        }
    }
}
