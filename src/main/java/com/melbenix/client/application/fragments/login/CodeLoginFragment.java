/*
 * Runs a phone-number and SMS-code login screen, with WeChat login as an alternative. Text-change
 * subscriptions on the phone and code fields enable the code button and the login button. Tapping
 * the code button requests an SMS and starts a countdown on that button. Tapping login sends the
 * device id, area code, phone and code, then hands the returned User2 to the hosting
 * LoginAndCodeActivity. Every Rx subscription is collected in the inherited mScription, and
 * onResume re-reads the area code from PreferenceUtil.
 */
package com.melbenix.client.application.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.sina.weibo.sdk.utils.UIUtils;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseFragment;
import com.melbenix.client.application.activities.userother.BindPhoneActivity;
import com.melbenix.client.application.activities.userother.CountryCodeSelectActivity;
import com.melbenix.client.application.activities.userother.ForgetPasswordActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.activities.userother.RegistNoBgActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.mymanage.User2;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.ClearEditText;
import com.melbenix.client.application.views.WxLoginView;
import com.melbenix.client.application.wxapi.WxLoginSuccessEvent;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Acts as the single click listener for the five views wired in initViews, which onClick tells
 * apart by view id.
 */
public class CodeLoginFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView btn_verifyCode;
    private TextView tv_countryCode;
    private ClearEditText edit_verifyCode, edit_phoneNumber;
    /**
     * This is the starting value handed to AppUtils.startCodeDown together with btn_verifyCode.
     * This class never changes it, so every countdown starts from 60.
     */
    private int count = 60;
    private Button btn_sure;
    private WxLoginView viewWxLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_code_login, container, false);
        // All fields are assigned here before the view is returned, so the subscriptions and click
        // handlers refer to bound views.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        btn_verifyCode = (TextView) view.findViewById(R.id.btn_verifyCode);
        tv_countryCode = (TextView) view.findViewById(R.id.tv_countryCode);
        edit_verifyCode = (ClearEditText) view.findViewById(R.id.edit_verifyCode);
        edit_phoneNumber = (ClearEditText) view.findViewById(R.id.edit_phoneNumber);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        viewWxLogin = (WxLoginView) view.findViewById(R.id.view_wx_login);
        view.findViewById(R.id.tv_forgetPassword).setOnClickListener(this);
        view.findViewById(R.id.tv_common_regist).setOnClickListener(this);
        // The login button stays disabled until checkEditNull sees both the phone field and the
        // code field non-empty.
        btn_sure.setEnabled(false);
        btn_sure.setOnClickListener(this);
        tv_countryCode.setOnClickListener(this);
        btn_verifyCode.setOnClickListener(this);
        //默认验证码颜色
        btn_verifyCode.setEnabled(false);
        //验证码输入框监听
        mScription.add(RxTextView.textChangeEvents(edit_verifyCode).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                String s = textViewTextChangeEvent.text().toString();
                // The typed code and the current phone text go to checkEditNull. Both must be
                // non-empty there, so argument order does not matter.
                checkEditNull(s, edit_phoneNumber.getText().toString());

            }
        }));
        //手机号码输入框监听
        mScription.add(RxTextView.textChangeEvents(edit_phoneNumber).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                String s = textViewTextChangeEvent.text().toString();
                // The code button depends only on the phone field having text, and the field's
                // content is not otherwise checked. Typing "1" enables it in blue, and clearing
                // the field disables it in the hint colour.
                if (!TextUtils.isEmpty(s)) {
                    btn_verifyCode.setEnabled(true);
                    btn_verifyCode.setTextColor(ActivityCompat.getColor(getActivity(), R.color.btn_blue));
                } else {
                    btn_verifyCode.setEnabled(false);
                    btn_verifyCode.setTextColor(ActivityCompat.getColor(getActivity(), R.color.hintFont_nine_Color));
                }
                // The phone field re-runs the same login-button check, so editing either field
                // keeps btn_sure in step with both.
                checkEditNull(s, edit_verifyCode.getText().toString());

            }
        }));
        //微信登录
        viewWxLogin.setClick(new WxLoginView.ClickWx() {
            @Override
            public void click() {
                // If the WeChat client is missing, only a toast is shown and no bus listener is
                // registered.
                if (!ChenApplication.api.isWXAppInstalled()) {
                    UIUtils.showToast(context, "您还未安装微信客户端", Toast.LENGTH_SHORT);
                } else {
                    // Each tap registers a fresh one-shot listener on RxBus for the next
                    // WxLoginSuccessEvent, which carries the openId used below.
                    mScription.add(RxBus.getDefault().toSingleObserverable(WxLoginSuccessEvent.class, new Action1<WxLoginSuccessEvent>() {
                        @Override
                        public void call(final WxLoginSuccessEvent data) {
                            showLoading();
                            Map<String, String> map = new HashMap<>();
                            map.put("openId", data.openId);
                            mScription.add(RetrofitUtils.getService().wxLogin(CreateBaseRequest.getUserReqeust("wxLogin", map)).compose(RxTransformerHelper.applySchedulerResult(getContext())).subscribe(new Action1<User2>() {
                                @Override
                                public void call(User2 user) {
                                    // A build value of 1 finishes login through the activity. Any
                                    // other value opens BindPhoneActivity with the WeChat avatar,
                                    // name and openId from the event.
                                    if (user.getBuild() == 1) {
                                        ((LoginAndCodeActivity) getActivity()).loginSucess(user);
                                    } else {
                                        /*跳转到绑定手机号码界面*/
                                        BindPhoneActivity.launch(getActivity(), data.wxHead, data.wxName, data.openId);
                                    }
                                }
                            }));
                        }
                    }));
                }
            }
        });
    }

    /**
     * Background, text colour, clickable and enabled are always set together, so the button never
     * looks active while being disabled, or the reverse. For s1="1234" and s2="" it takes the
     * no-click style.
     */
    private void checkEditNull(String s1, String s2) {
        if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s1)) {
            btn_sure.setBackgroundResource(R.drawable.selector_select_button);
            btn_sure.setTextColor(ActivityCompat.getColor(getActivity(), R.color.white));
            btn_sure.setClickable(true);
            btn_sure.setEnabled(true);
        } else {
            btn_sure.setBackgroundResource(R.drawable.bg_noclick_login);
            btn_sure.setTextColor(ActivityCompat.getColor(getActivity(), R.color.noinfo_fontColor));
            btn_sure.setClickable(false);
            btn_sure.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click, but only three branches use it, each to start an
        // activity without expecting a result.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_forgetPassword:
                intent.setClass(getActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_common_regist:
                intent.setClass(getActivity(), RegistNoBgActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_sure:
                userDynamicLogin();
                break;
            case R.id.tv_countryCode:
                intent.setClass(getActivity(), CountryCodeSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_verifyCode:
                // Only the button's enabled state guards this call, so the phone number is sent
                // exactly as typed.
                MobileCodeRequest();//获取验证码
                break;
        }
    }

    /*开启动态验证码登录*/
    private void userDynamicLogin() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", AppUtils.getDeviceId());
        // The area-code label goes through StringUtil.subStringEnd with argument 1 before being
        // sent. MobileCodeRequest applies the same transform, so both requests carry the same
        // areaCode.
        map.put("areaCode", StringUtil.subStringEnd(tv_countryCode.getText().toString(), 1));
        map.put("mobile", edit_phoneNumber.getText().toString());
        map.put("mobileCode", edit_verifyCode.getText().toString());
        // Login uses the user request builder under the "userDynamicLogin" name, while code
        // sending uses the commons builder.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserReqeust("userDynamicLogin", map);
        // The cast requires this fragment to be hosted by LoginAndCodeActivity. On success the
        // whole User2 is passed to loginSucess.
        mScription.add(RetrofitUtils.getService().userDynamicLogin(baseRequestNew).compose(RxTransformerHelper.applySchedulerResult(getMyActivity())).subscribe(new Action1<User2>() {
            @Override
            public void call(User2 data) {
                ((LoginAndCodeActivity) getActivity()).loginSucess(data);
            }
        }));
    }

    /**
     * 发送验证码请求
     */
    public void MobileCodeRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("areaCode", StringUtil.subStringEnd(tv_countryCode.getText().toString(), 1));
        map.put("mobile", edit_phoneNumber.getText().toString());
        // The request is keyed "getMobileCode" and carries only the area code and the phone
        // number.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getCommonsReqeust("getMobileCode", map);
        mScription.add(RetrofitUtils
                .getService()
                .getMobileCode(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(getActivity()))
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        disLoading();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        ToastUtils.showToast(getContext(), "验证码已发送，请在手机上查收");
                        // The countdown subscription joins mScription with the others. It receives
                        // btn_verifyCode so the countdown runs on that button.
                        mScription.add(AppUtils.startCodeDown(count, btn_verifyCode));
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is re-read from PreferenceUtil on every resume. This includes returning from
        // CountryCodeSelectActivity, which onClick starts without a result callback.
        if (tv_countryCode != null) {
            tv_countryCode.setText(PreferenceUtil.getCountryCode());//获取区号
        }
    }
}
