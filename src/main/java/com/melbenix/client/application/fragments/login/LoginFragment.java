/*
 * Drives a phone-and-password login screen and an alternative WeChat login, handing each
 * successful server response to the host LoginAndCodeActivity. onCreateView inflates the layout
 * and calls init, which wires text watchers, click streams and the WeChat callback. Typing in
 * either field re-runs checkEditNull, which enables the submit button only when both fields hold
 * text; that button then runs userLogin. Rx subscriptions that carry network calls are collected
 * in the inherited mScription. onResume refreshes the country-code label from PreferenceUtil each
 * time the fragment is shown again.
 */
package com.melbenix.client.application.fragments.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sina.weibo.sdk.utils.UIUtils;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseFragment;
import com.melbenix.client.application.activities.userother.BindPhoneActivity;
import com.melbenix.client.application.activities.userother.CountryCodeSelectActivity;
import com.melbenix.client.application.activities.userother.ForgetPasswordActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.activities.userother.RegistNoBgActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.databinding.FragmentLoginBinding;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.wxapi.WxLoginSuccessEvent;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set once in onCreateView; init, checkEditNull, userLogin and onResume all read views through
     * it, so none of them may run before inflation.
     */
    private FragmentLoginBinding binding;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    private void init(View rootView) {

        rootView.findViewById(R.id.tv_commin_regist).setOnClickListener(this);
        rootView.findViewById(R.id.tv_forgetPassword).setOnClickListener(this);
        // Both watchers read both fields, so the button state always reflects the pair: phone
        // "13800000000" with an empty password leaves the button disabled.
        RxTextView.textChangeEvents(binding.editPassword).subscribe(textViewTextChangeEvent -> {
            checkEditNull(binding.editPhoneNumber.getText().toString(), binding.editPassword.getText().toString());
        });
        RxTextView.textChangeEvents(binding.editPhoneNumber).subscribe(textViewTextChangeEvent -> {
            checkEditNull(binding.editPhoneNumber.getText().toString(), binding.editPassword.getText().toString());


        });

        mScription.add(RxView.clicks(binding.tvCountryCode).subscribe(aVoid -> {
            Intent intent = new Intent(getActivity(), CountryCodeSelectActivity.class);
            startActivity(intent);
        }));
        mScription.add(RxView.clicks(binding.btnSure).subscribe(aVoid -> {//登录
            userLogin();
        }));
        // The toggle flips the selected flag, and the selected state masks the password while the
        // unselected state shows it as plain text.
        mScription.add(RxView.clicks(binding.btnShowPswd2).subscribe(aVoid -> {
            binding.btnShowPswd2.setSelected(!binding.btnShowPswd2.isSelected());
            binding.editPassword.setInputType(binding.btnShowPswd2.isSelected()
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }));

        // Without the WeChat client installed only a toast is shown and no listener is registered.
        binding.viewWxLogin.setClick(() -> {
            if (!ChenApplication.api.isWXAppInstalled()) {
                UIUtils.showToast(context, "您还未安装微信客户端", Toast.LENGTH_SHORT);
            }else {
                // Each click while the client is installed registers a listener on RxBus for
                // WxLoginSuccessEvent; the event's openId is then sent to the server as the
                // "wxLogin" request.
                mScription.add(RxBus.getDefault().toSingleObserverable(WxLoginSuccessEvent.class, data -> {
                    showLoading();
                    Map<String, String> map = new HashMap<>();
                    map.put("openId",data.openId);
                    mScription.add(RetrofitUtils.getService().wxLogin(CreateBaseRequest.getUserReqeust("wxLogin", map)).compose(RxTransformerHelper.applySchedulerResult(getContext())).subscribe(userOuter->{
                        // A build value of 1 finishes login through the host activity; any other
                        // value opens BindPhoneActivity with the WeChat avatar, name and openId so
                        // a phone number can be attached.
                        if(userOuter.getBuild()==1){
                            ((LoginAndCodeActivity) getActivity()).loginSucess(userOuter);
                        }else {
                            BindPhoneActivity.launch(getActivity(), data.wxHead, data.wxName,data.openId);
                        }
                    }));
                }));
            }
        });

    }

    /**
     * Sets background, text colour, clickable and enabled together so the button's look always
     * matches whether it accepts taps.
     */
    private void checkEditNull(final String phone, String passWorld) {
        if (TextUtils.isEmpty(passWorld) || TextUtils.isEmpty(phone)) {
            binding.btnSure.setBackgroundResource(R.drawable.bg_noclick_login);
            binding.btnSure.setTextColor(ActivityCompat.getColor(getActivity(), R.color.noinfo_fontColor));
            binding.btnSure.setClickable(false);
            binding.btnSure.setEnabled(false);
        } else {
            binding.btnSure.setBackgroundResource(R.drawable.selector_select_button);// 将按钮样式改变
            binding.btnSure.setTextColor(ActivityCompat.getColor(getActivity(), R.color.white));
            binding.btnSure.setClickable(true);
            binding.btnSure.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent serves both cases; only its target class differs, and ids not listed here
        // start nothing.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.tv_forgetPassword://忘记密码
                intent.setClass(getActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_commin_regist: //注册
                intent.setClass(getActivity(), RegistNoBgActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * 用户登陆
     */
    public void userLogin() {
        // The phone check runs before showLoading, so an invalid number shows only a warning and
        // sends no request.
        if (!StringUtil.isPhoneNumber(binding.editPhoneNumber.getText().toString())) {
            showSimpleWran("请输入正确的手机号");
        } else {
            showLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceId", AppUtils.getDeviceId());
            map.put("mobile", binding.editPhoneNumber.getText().toString());
            map.put("password", binding.editPassword.getText().toString());
            // The area code comes from the country-code label's text, passed through
            // StringUtil.subStringEnd with 1, rather than from a separate stored value.
            map.put("areaCode", StringUtil.subStringEnd(binding.tvCountryCode.getText().toString(), 1));
            BaseRequestNew baseRequestNew = CreateBaseRequest.getUserReqeust("userLogin", map);
            // The success handler casts the host to LoginAndCodeActivity, so this fragment must be
            // hosted by that activity or the cast throws.
            mScription.add(RetrofitUtils.getService().userLogin(baseRequestNew)
                    .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                    .subscribe(data -> {
                        ((LoginAndCodeActivity) getActivity()).loginSucess(data);//登录成功
                    })
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the stored code on every resume keeps the label current when the user returns
        // from another screen, such as the country picker opened from tvCountryCode.
        if (binding.tvCountryCode != null)
        binding.tvCountryCode.setText(PreferenceUtil.getCountryCode());
    }
}
