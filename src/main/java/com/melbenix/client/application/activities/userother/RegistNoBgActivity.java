/*
 * Two-step phone registration screen whose layout and submit action depend on the "step" extra.
 * With step 0 it collects a phone number and SMS code, requests the code and verifies it with
 * verifyRegUser, then relaunches itself with step 2, passing the phone and code as extras. In the
 * later step it collects the password, its confirmation and an optional invite code, and sends
 * userRegister. Text-change listeners keep the verify-code and register buttons enabled or
 * disabled. Every Rx subscription is added to mScription.
 */
package com.melbenix.client.application.activities.userother;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.databinding.ActivityRegistNobgBinding;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.others.ActivityManager;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistNoBgActivity extends AbsBaseActivity {

    /**
     * Filled only in the later step, from the "phone" and "mobileCode" extras, and sent unchanged
     * in userRegister.
     */
    private String phone, phoneCode;

    /**
     * 0 means the phone and code page; any other value means the password page. verifymobilecode
     * passes 2.
     */
    private int step = 0;
    /**
     * Start value handed to AppUtils.startCodeDown once a code has been sent.
     */
    private int count = 60;

    private ActivityRegistNobgBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initIntent runs, because initIntent hides its rows. The
        // root is attached through addMainView only after that.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_regist_nobg, null, false);
        initIntent();
        initListener();
        addMainView(binding.getRoot());
    }



    private void initListener() {
        mScription.add(RxView.clicks(binding.tvNotice).subscribe(aVoid -> AppUtils.toWebInstrotional(RegistNoBgActivity.this, 10)));
        mScription.add(RxView.clicks(binding.btnRegist).subscribe(v -> {
            // The handler is skipped when isDoubleClick reports true, so a rapid second tap starts
            // no second request.
            if (!binding.btnRegist.isDoubleClick())
                userRegister();
        }));
        // Same guard as for the register button, here for requesting an SMS code.
        mScription.add(RxView.clicks(binding.btnVerifyCode).subscribe(v -> {
            if (!binding.btnVerifyCode.isDoubleClick())
                MobileCodeRequest();
        }));
        mScription.add(RxView.clicks(binding.tvCountryCode).subscribe(v -> {
            Intent intent = new Intent(RegistNoBgActivity.this, CountryCodeSelectActivity.class);
            startActivity(intent);
        }));

        /*输入监听*/
        mScription.add(RxTextView.textChangeEvents(binding.editPhoneNumber)
                .subscribe(textViewTextChangeEvent -> {
                    // Clearing the phone field greys out and disables the verify-code button. Any
                    // text enables it again, and the register button is then re-evaluated.
                    if (TextUtils.isEmpty(binding.editPhoneNumber.getText().toString())) {
                        binding.btnVerifyCode.setTextColor(ActivityCompat.getColor(RegistNoBgActivity.this, R.color.hintFont_nine_Color));
                        binding.btnVerifyCode.setEnabled(false);
                    } else {
                        binding.btnVerifyCode.setTextColor(ActivityCompat.getColor(RegistNoBgActivity.this, R.color.btn_blue));
                        binding.btnVerifyCode.setEnabled(true);
                    }
                    checkNull();
                }));

        // Each of the remaining inputs only re-runs checkNull, so the register button follows
        // every keystroke.
        mScription.add(RxTextView.textChangeEvents(binding.editPassword).subscribe(textViewTextChangeEvent -> {
            checkNull();
        }));
        mScription.add(RxTextView.textChangeEvents(binding.editSurePassword).subscribe(textViewTextChangeEvent -> {
            checkNull();
        }));
        mScription.add(RxTextView.textChangeEvents(binding.editVerifyCode).subscribe(textViewTextChangeEvent -> {
            checkNull();
        }));
    }

    private void initIntent() {
        setTitle(R.string.btn_register);
        // Defaults to 0 when the extra is absent, so a plain launch shows the first step.
        step = getIntent().getIntExtra("step", 0);
        if (0 == step) {
            binding.llPswd.setVisibility(View.GONE);
            binding.llSurePswd.setVisibility(View.GONE);
            binding.llInvoiceCode.setVisibility(View.GONE);
        } else {
            // In the later step the phone and code rows are hidden; their values come from the
            // extras instead.
            binding.llPhone.setVisibility(View.GONE);
            binding.llCheckCode.setVisibility(View.GONE);

            phone = getIntent().getStringExtra("phone");
            phoneCode = getIntent().getStringExtra("mobileCode");
            binding.btnRegist.setText("完成注册");
        }
    }

    /********************** 获取验证码 *****************************/
    public void MobileCodeRequest() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The area code is taken from the country label through StringUtil.subStringEnd with 1.
        map.put("areaCode",
                StringUtil.subStringEnd(binding.tvCountryCode.getText().toString(), 1));
        map.put("mobile", binding.editPhoneNumber.getText().toString());
        BaseRequestNew baseRequest = CreateBaseRequest.getCommonsReqeust("getMobileCode", map);
        mScription.add(RetrofitUtils.getService().getMobileCode(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(s -> {
                    // The countdown starts only after a successful response, and its subscription
                    // is kept with the others.
                    ToastUtils.showToast(RegistNoBgActivity.this, "验证码已发送，请在手机上查收");
                    //验证码的倒计时时间
                    mScription.add(AppUtils.startCodeDown(count, binding.btnVerifyCode));
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return, so a country picked in
        // CountryCodeSelectActivity and stored in preferences is shown here.
        binding.tvCountryCode.setText(PreferenceUtil.getCountryCode());
    }


    private void checkNull() {
        // In the first step a non-empty phone number alone enables the button. An empty code is
        // reported by userRegister on tap.
        if (0 == step) {
            if (!TextUtils.isEmpty(binding.editPhoneNumber.getText().toString())) {
                binding.btnRegist.setBackgroundResource(R.drawable.selector_select_button);
                binding.btnRegist.setTextColor(ActivityCompat.getColor(RegistNoBgActivity.this, R.color.white));

                binding.btnRegist.setClickable(true);
                binding.btnRegist.setEnabled(true);
            } else {
                binding.btnRegist.setBackgroundResource(R.drawable.bg_noclick_login);
                binding.btnRegist.setTextColor(ActivityCompat.getColor(RegistNoBgActivity.this, R.color.noinfo_fontColor));

                binding.btnRegist.setClickable(false);
                binding.btnRegist.setEnabled(false);

            }
        } else {
            // Because step is nonzero here, the first operand reduces to the password having at
            // least 6 characters. In that case the result is whether the confirmation also has at
            // least 6, so "abc123" with "abc12" leaves the button disabled. If the password is
            // shorter, the result falls to whether the verify-code field is non-empty.
            if ((binding.editPassword.getText().toString().length() >= 6 && 0 != step)
                    ? (step == 0 || (binding.editSurePassword.getText().toString().length() >= 6))
                    : (!TextUtils.isEmpty(binding.editVerifyCode.getText().toString()))) {
                binding.btnRegist.setBackgroundResource(R.drawable.selector_select_button);
                binding.btnRegist.setTextColor(ActivityCompat.getColor(RegistNoBgActivity.this, R.color.white));

                binding.btnRegist.setClickable(true);
                binding.btnRegist.setEnabled(true);
            } else {
                binding.btnRegist.setBackgroundResource(R.drawable.bg_noclick_login);
                binding.btnRegist.setTextColor(ActivityCompat.getColor(RegistNoBgActivity.this, R.color.noinfo_fontColor));

                binding.btnRegist.setClickable(false);
                binding.btnRegist.setEnabled(false);
            }
        }
    }


    /**
     * Sends the phone and code for checking and, on success, opens the password step.
     */
    private void verifymobilecode() {
        String code = binding.tvCountryCode.getText().toString();
        // The plus sign is removed, so "+61" becomes "61".
        if (code.startsWith("+"))
        {
            code = code.replace("+", "");
        }
        Map<String, String> map = getRequestMap("areaCode", code, "mobile",
                binding.editPhoneNumber.getText().toString(), "mobileCode", binding.editVerifyCode.getText().toString());
        BaseRequestNew baseRequestNew = CreateBaseRequest.getCommonsReqeust("verifyRegUser", map);
        mScription.add(getApiService().verifyRegUser(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(s -> {
                    // Opens a new instance of the same class in step 2, carrying the verified
                    // phone and code. This instance is not finished here.
                    Intent intent = new Intent(RegistNoBgActivity.this, getClass());
                    intent.putExtra("step", 2);
                    intent.putExtra("phone", binding.editPhoneNumber.getText().toString());
                    intent.putExtra("mobileCode", binding.editVerifyCode.getText().toString());
                    startActivity(intent);
                }));
    }


    /********************** 用户注册 *****************************/
    public void userRegister() {
        // Checks run in order, phone first and then code, so only the first problem is reported.
        if (0 == step) {
            if (TextUtils.isEmpty(binding.editPhoneNumber.getText().toString())) {
                showSimpleWran("请输入有效手机号码");
            } else if (TextUtils.isEmpty(binding.editVerifyCode.getText().toString())) {
                showSimpleWran("请输入验证码");
            } else {
                verifymobilecode();
            }
        } else {
            // Checks run in order: empty password, then mismatch with the confirmation, then
            // format. A mismatch is therefore reported before a bad format.
            if (TextUtils.isEmpty(binding.editPassword.getText())) {
                showSimpleWran("请输入6-16位密码");
            } else if (!binding.editPassword.getText().toString().equals(binding.editSurePassword.getText().toString())) {
                showSimpleWran("您2次输入的密码不一致");
            } else if (!checkPswd(binding.editPassword.getText().toString())) {
                toastShort("密码请输入6-16位字母或数字");
            } else {
                showLoading();
                Map<String, String> map = new HashMap<>();
                map.put("areaCode",
                        StringUtil.subStringEnd(binding.tvCountryCode.getText().toString(), 1));
                map.put("mobile", phone);
                // Appending "" turns the Editable into a String. The invite code is sent only when
                // it is non-empty.
                if (!TextUtils.isEmpty(binding.editInviewCode.getText() + ""))
                    map.put("inviteCode", binding.editInviewCode.getText() + "");
                map.put("mobileCode", phoneCode);
                map.put("password", binding.editPassword.getText().toString());
                // Built with getUserReqeust, unlike the two earlier requests, which use
                // getCommonsReqeust.
                BaseRequestNew baseRequestNew = CreateBaseRequest.getUserReqeust("userRegister", map);
                mScription.add(getApiService().userRegister(baseRequestNew)
                        .compose(RxTransformerHelper.applySchedulerResult(this))
                        .subscribe(s -> {
                            // finish() closes this instance. finishActivity is then called with
                            // this class, for other open instances such as the first step.
                            finish();
                            ActivityManager.getInstance().finishActivity(RegistNoBgActivity.class);

                            // The "UserRegistered" event is reported to MobclickAgent and to
                            // AppOtherManager.
                            MobclickAgent.onEvent(RegistNoBgActivity.this, "UserRegistered");
                            AppOtherManager.getInstance().UemOnEvent(RegistNoBgActivity.this,"UserRegistered");

                        }));
            }
        }

    }

    /**
     * 密码验证
     */
    public static boolean checkPswd(String str) {
        // matches() must cover the whole string with 6 to 16 ASCII letters or digits. "Abc123"
        // passes, while "abc12" (five characters) and "abc 123" (contains a space) fail.
        String judge = "[a-zA-Z0-9]{6,16}+$";
        Pattern pat = Pattern.compile(judge);
        Matcher mat = pat.matcher(str);
        return mat.matches();
    }
}
