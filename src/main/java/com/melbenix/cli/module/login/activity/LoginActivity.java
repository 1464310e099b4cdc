/*
 * Runs the login screen in two modes, switched by a checkbox. In SMS mode the button requests a
 * code, the smscodes result reveals the code panel, and a completed code becomes the secret. In
 * password mode the typed password becomes the secret straight away. In both modes the presenter
 * then requests a challenge. Its result, seen on the tokens/codes key, leads to the token request,
 * and the tokens result ends in onLoginSuccess. Server results reach the screen as HttpResponse
 * events on LiveEventBus keys named after the endpoints.
 */
package com.melbenix.cli.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.MyApp;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.constants.Constants;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.module.model.CountryInfo;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.module.ui.widget.PhoneEditText;
import com.melbenix.cli.module.ui.widget.VerifyCodeView;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

/**
 * 登录: mobile + SMS code (default) or mobile + password. Each login first asks the server for a
 * challenge (tokens/codes) and then sends the signed account (tokens).
 */
public class LoginActivity extends BaseActivity<LoginPresenter> {

    /**
     * Filled by the generated view binding and set to null again on unbind.
     */
    ImageView ivBackground;
    ImageView ivBackground2;
    ImageView ivBackground3;
    View backLayout;
    ImageView ivSign;
    ImageView ivCover;
    TextView tvUserAgreement;
    TextView tvPrivacy;
    ImageView ivClose;
    TextView tvLoginTips;
    PhoneEditText etPhone;
    ClearEditTextView etPwd;
    RelativeLayout relPwdEye;
    CheckBox cbPwdEye;
    ImageView ivEye;
    RelativeLayout relPwd;
    TextView tvLogin;
    CheckBox cbLoginModelChange;
    ImageView ivWechat;
    ImageView ivQq;
    LinearLayoutCompat llLogin;
    TextView tvVerifyCodePhoneTips;
    VerifyCodeView vVerifyCode;
    TextView tvGetVerifyCode;
    TextView tvAreaCode;
    LinearLayoutCompat llVerifyCode;
    View ll_other;
    View ll_agreement;

    /** Constants.LOGIN_FROM_WELCOME or Constants.LOGIN_FROM_MAIN. */
    private int from;
    /**
     * Starts as 86 and is replaced by the chosen country's code. account() joins it to the number,
     * so 86 with "138 0000 0000" gives "86-13800000000".
     */
    private String areaCode = "86";
    /** The secret the challenge is signed with: the password or the SMS code. */
    private String secret;

    public static void open(Context context, int from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", from);
        // Starting an activity from a context that is not an activity needs the new-task flag, or
        // Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(new LoginModel(), this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        from = getIntent().getIntExtra("from", Constants.LOGIN_FROM_WELCOME);
        // Starts in SMS mode with only the phone panel showing.
        setTopLayoutVisible(false);
        showPasswordMode(false);
        llVerifyCode.setVisibility(View.GONE);
    }

    /** The password row shows only in password mode; the login button then logs in at once. */
    private void showPasswordMode(boolean password) {
        relPwd.setVisibility(password ? View.VISIBLE : View.GONE);
        tvLogin.setText(password ? R.string.complete : R.string.login_get_verify_code);
        tvLoginTips.setText(password ? R.string.login_tips_pwd : R.string.login_tips_verify_code);
    }

    private String account() {
        // Spaces are stripped from the typed number, so the account string has digits only after
        // the dash.
        return areaCode + "-" + ViewTool.getViewText(etPhone).replace(" ", "");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Every observer here is bound to this activity's lifecycle, so events stop reaching it
        // once the activity is destroyed.
        LiveEventBus.get().with("on_area_code_select", CountryInfo.class).observe(this, country -> {
            areaCode = Tool.isStringNull(country.getAreaCode());
            tvAreaCode.setText("+" + areaCode);
        });
        LiveEventBus.get().with("/base-usercenter/authapi/v1.1/smscodes", HttpResponse.class).observe(this, response -> {
            // On success, the phone panel gives way to the code panel, the code boxes are emptied,
            // and the resend link counts down 60 seconds in 1-second steps.
            if (response.getCode() == 200) {
                CommonToast.Companion.message(R.string.get_verify_code_success);
                llLogin.setVisibility(View.GONE);
                llVerifyCode.setVisibility(View.VISIBLE);
                tvVerifyCodePhoneTips.setText("+" + areaCode + " " + ViewTool.getViewText(etPhone));
                vVerifyCode.clear();
                ViewTool.countDown(mContext, tvGetVerifyCode, 60000L, 1000L, getString(R.string.re_get_verify_code), R.color.color_999999, R.color.color_ff4a17);
            } else {
                CommonToast.Companion.message(response.getMsg());
            }
        });
        // The challenge answers with the login type in option: sign it with the matching secret.
        LiveEventBus.get().with("/base-usercenter/authapi/v1.1/tokens/codes", HttpResponse.class).observe(this, response -> {
            if (response.getCode() == 200 && response.getData() != null) {
                // The challenge data goes on as its toString() form, together with the same
                // account string used to request it.
                mPresenter.getToken(account(), secret, response.getData().toString());
            } else {
                CommonToast.Companion.message(response.getMsg());
            }
        });
        LiveEventBus.get().with("/base-usercenter/authapi/v1.1/tokens", HttpResponse.class).observe(this, response -> {
            if (response.getCode() == 200) {
                onLoginSuccess();
            } else {
                CommonToast.Companion.message(response.getMsg());
                // A rejected login empties the code boxes so a fresh code can be typed.
                vVerifyCode.clear();
            }
        });
    }

    /** A member with no nickname yet completes the profile first. */
    private void onLoginSuccess() {
        // LOGIN_SUCCESS is posted before any navigation, including the profile-completion branch.
        LiveEventBus.get().with(Constants.LOGIN_SUCCESS, Boolean.class).post(true);
        UserInfo user = (UserInfo) SessionManager.getDefault().getUser();
        if (user == null || TextUtils.isEmpty(user.getNickName())) {
            Intent intent = new Intent(mContext, CompletePersonInfoActivity.class);
            // from is passed on as login_type. This screen stays open beneath, because the return
            // skips finish().
            intent.putExtra("login_type", from);
            startActivity(intent);
            return;
        }
        // After a log-out or a password change no screen is left beneath: open home as from welcome.
        if (from == Constants.LOGIN_FROM_MAIN && !isTaskRoot()) {
            // Screens still below are told to refresh, and this one just finishes.
            LiveEventBus.get().with(Constants.LOGIN_TO_REFRESH, Boolean.class).post(true);
        } else {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        finish();
    }

    @Override
    public void initEvent(@Nullable Bundle savedInstanceState) {
        cbLoginModelChange.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changing mode also goes back to the phone panel, so a half-entered SMS code is set
            // aside.
            showPasswordMode(isChecked);
            llVerifyCode.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        });
        cbPwdEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            etPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor at the end of the password after the display switch.
            etPwd.setSelection(ViewTool.getViewText(etPwd).length());
        });
        tvLogin.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;
            if (TextUtils.isEmpty(ViewTool.getViewText(etPhone))) {
                CommonToast.Companion.message(R.string.login_phone_hint);
                return;
            }
            // A checked box means password mode: the password is stored as the secret before the
            // challenge is requested. In SMS mode this tap only requests a code.
            if (cbLoginModelChange.isChecked()) {
                if (TextUtils.isEmpty(ViewTool.getViewText(etPwd))) {
                    CommonToast.Companion.message(R.string.login_pwd_hint);
                    return;
                }
                secret = ViewTool.getViewText(etPwd);
                mPresenter.getCode(account(), Constants.LOGIN_PWD_CODE);
            } else {
                mPresenter.getSmsCode(Constants.LOGIN_VERIFY_CODE, account());
            }
        });
        tvGetVerifyCode.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;
            mPresenter.getSmsCode(Constants.LOGIN_VERIFY_CODE, account());
        });
        // A full code starts the challenge request at once, with no button press.
        vVerifyCode.setOnInputCompleteListener(code -> {
            secret = code;
            mPresenter.getCode(account(), Constants.LOGIN_VERIFY_CODE);
        });
        tvAreaCode.setOnClickListener(v -> SelectPhoneAreaCodeActivity.open(mContext));
        ivWechat.setOnClickListener(v -> {
            // When WeChat is installed, this tap does nothing more.
            if (MyApp.getInstance().wxApi == null || !MyApp.getInstance().wxApi.isWXAppInstalled()) {
                CommonToast.Companion.message("未安装微信");
            }
        });
        ivQq.setOnClickListener(v -> CommonToast.Companion.message("暂不支持QQ登录"));
        tvUserAgreement.setOnClickListener(v -> openWeb(tvUserAgreement.getText().toString(), BaseConfig.URL_yonghu));
        tvPrivacy.setOnClickListener(v -> openWeb(tvPrivacy.getText().toString(), BaseConfig.URL_yinshi));
        ivClose.setOnClickListener(v -> onBackPressed());
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /** From the welcome screen the visitor may look around without an account. */
    @Override
    public void onBackPressed() {
        // Back first closes the code panel and returns to the phone panel without leaving the
        // screen.
        if (llVerifyCode.getVisibility() == View.VISIBLE) {
            llVerifyCode.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            return;
        }
        if (from == Constants.LOGIN_FROM_WELCOME) {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        finish();
    }
}
