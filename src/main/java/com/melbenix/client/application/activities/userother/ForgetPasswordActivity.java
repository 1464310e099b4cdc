/*
 * Runs a two-stage password recovery flow on one shared layout, chosen by the "step" extra. In
 * stage 0 the user asks for an SMS code, which starts a countdown on the code button, and the main
 * button verifies that code and then relaunches this same class with step 2 and the phone and code
 * as extras. In the second instance the main button sends those saved values, the area code and
 * the new password. On success it finishes itself and also passes this class to
 * ActivityManager.finishActivity. Every Rx subscription goes into mScription, and text-change
 * listeners keep the main button's enabled state current.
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
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.databinding.ActivityRegistNobgBinding;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.others.ActivityManager;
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

/**
 * 找回/重设密码
 */

public class ForgetPasswordActivity extends AbsBaseActivity {
	private ActivityRegistNobgBinding binding;
	/**
	 * Passed to AppUtils.startCodeDown as the starting value of the code-button countdown; nothing
	 * here changes it.
	 */
	private int count = 60;
	/**
	 * 0 selects the find stage (phone plus SMS code); any other value selects the reset stage (new
	 * password).
	 */
	private int step;
	/**
	 * Set only in the reset stage, from the intent extras, and stays null in stage 0.
	 */
	private String phone;
	private String phoneCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated before initIntent and initListener because both use binding; the root is
		// attached only after they finish.
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_regist_nobg, null, false);
		initIntent();
		initListener();
		addMainView(binding.getRoot());
	}

	private void initListener() {
		binding.tvNotice.setVisibility(View.GONE);
		mScription.add(RxView.clicks(binding.btnRegist).subscribe(v -> {
			// The double-click check drops repeated taps so that only one verify or reset request
			// is sent per press.
			if (!binding.btnRegist.isDoubleClick()) {
				userRegister();
			}
		}));
		mScription.add(RxView.clicks(binding.btnVerifyCode).subscribe(v->{
			if (!binding.btnVerifyCode.isDoubleClick() ) {
				MobileCodeRequest();
			}
		}));
		mScription.add(RxView.clicks(binding.tvCountryCode).subscribe(v -> {
			Intent intent =new Intent(this, CountryCodeSelectActivity.class);
			startActivity(intent);
		}));
		// An empty phone field disables the code button and greys its text; the button is enabled
		// again as soon as any text is typed.
		mScription.add(RxTextView.textChangeEvents(binding.editPhoneNumber).subscribe(textViewTextChangeEvent -> {
			if(TextUtils.isEmpty(binding.editPhoneNumber.getText().toString())){
				binding.btnVerifyCode.setTextColor(ActivityCompat.getColor(this, R.color.hintFont_nine_Color));
				binding.btnVerifyCode.setEnabled(false);
			}else{
				binding.btnVerifyCode.setTextColor(ActivityCompat.getColor(this,R.color.btn_blue));
				binding.btnVerifyCode.setEnabled(true);
			}

			checkNull();
		}));
		mScription.add(RxTextView.textChangeEvents(binding.editPassword).subscribe(textViewTextChangeEvent -> checkNull()));
		mScription.add(RxTextView.textChangeEvents(binding.editSurePassword).subscribe(textViewTextChangeEvent -> checkNull()));
		mScription.add(RxTextView.textChangeEvents(binding.editVerifyCode).subscribe(textViewTextChangeEvent -> checkNull()));
	}

	private void initIntent() {
		// An intent with no extra falls back to 0, so a plain launch opens the find stage.
		step = getIntent().getIntExtra("step",0);
		if (step == 0){
			setTitle("找回密码");
			binding.llPswd.setVisibility(View.GONE);
			binding.llSurePswd.setVisibility(View.GONE);
			// The invoice-code row is hidden in both stages.
			binding.llInvoiceCode.setVisibility(View.GONE);
			binding.btnRegist.setText("立即找回");
		}else{
			setTitle("重置密码");
			binding.llPhone.setVisibility(View.GONE);
			binding.llCheckCode.setVisibility(View.GONE);
			binding.llInvoiceCode.setVisibility(View.GONE);
			phone = getIntent().getStringExtra("phone");
			phoneCode = getIntent().getStringExtra("mobileCode");
			binding.btnRegist.setText("重置密码");
		}
	}
	public void MobileCodeRequest() {
		showLoading();
		Map<String, String> map =new HashMap<>();
		// Takes the area code from the label through StringUtil.subStringEnd with 1, whereas
		// verifymobilecode removes "+" characters instead.
		map.put( "areaCode",StringUtil.subStringEnd(binding.tvCountryCode.getText().toString(),1));
		map.put("mobile", binding.editPhoneNumber.getText().toString());
		BaseRequestNew baseRequest = CreateBaseRequest.getCommonsReqeust("getMobileCode",map);
		mScription.add(RetrofitUtils.getService()
				.getMobileCode(baseRequest)
				.compose(RxTransformerHelper.applySchedulerResult(this))
				.subscribe(data -> {
					ToastUtils.showToast(this,"验证码已发送，请在手机上查收");
					// The countdown starts only after the server reports success, and its
					// subscription is kept in mScription with the others.
					mScription.add( AppUtils.startCodeDown(count,binding.btnVerifyCode));
				}));
	}
	private void verifymobilecode(){
		String code= binding.tvCountryCode.getText().toString();
		if(code.startsWith("+")){
			// replace removes every "+" in the label, not only the leading one; for example, "+86"
			// becomes "86".
			code = code.replace("+","");
		}
		Map<String,String> map = getRequestMap("areaCode",code,"mobile",binding.editPhoneNumber.getText().toString()
				,"mobileCode",binding.editVerifyCode.getText().toString());
		BaseRequestNew baseRequestNew = CreateBaseRequest.getCommonsReqeust("verifyMobileCode",map);
		mScription.add(getApiService().verifyMobileCode(baseRequestNew).compose(RxTransformerHelper.applySchedulerResult(this))
				.subscribe(data -> {
					// Opens a new instance of this class in the reset stage; the current instance
					// is not finished here.
					Intent intent = new Intent(this,getClass());
					intent.putExtra("step",2);
					intent.putExtra("phone", binding.editPhoneNumber.getText().toString());
					intent.putExtra("mobileCode",binding.editVerifyCode.getText().toString());
					startActivity(intent);
				}));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the label on each resume so that a code picked in CountryCodeSelectActivity
		// appears on return, and before any request is sent.
		binding.tvCountryCode.setText(PreferenceUtil.getCountryCode());
	}

	//检测输入框内容改变
	private void checkNull() {
		// In stage 0 only a non-empty phone is needed. Otherwise, a password of at least 6
		// characters requires the confirm field to have at least 6 as well, while a shorter
		// password falls back to checking the verify-code field. For example, "abc123" with
		// confirm "abc" disables the button.
		if (step ==0?!TextUtils.isEmpty(binding.editPhoneNumber.getText().toString()):
				(binding.editPassword.getText().toString().length() >= 6 ? binding.editSurePassword.getText().toString().length()>=6 : !TextUtils.isEmpty(binding.editVerifyCode.getText().toString()))) {
			binding.btnRegist.setBackgroundResource(R.drawable.selector_select_button);
			binding.btnRegist.setTextColor(ActivityCompat.getColor(this, R.color.white));
			binding.btnRegist.setClickable(true);
			binding.btnRegist.setEnabled(true);
		} else {
			binding.btnRegist.setBackgroundResource(R.drawable.bg_noclick_login);
			binding.btnRegist.setTextColor(ActivityCompat.getColor(this, R.color.noinfo_fontColor));
			binding.btnRegist.setClickable(false);
			binding.btnRegist.setEnabled(false);
		}
	}

	public void userRegister() {
		if (step == 0) {
			if (TextUtils.isEmpty(binding.editPhoneNumber.getText().toString())) {
			showSimpleWran("请输入有效手机号码");
			} else if (TextUtils.isEmpty(binding.editVerifyCode.getText().toString())) {
			showSimpleWran("请输入验证码");
			} else {
				verifymobilecode();
			}
		} else {
			// The empty check only guards against a blank field; length and allowed characters are
			// enforced later by checkPswd.
			if (TextUtils.isEmpty(binding.editPassword.getText())) {
				showSimpleWran("请输入6-16位密码");
			} else if (!binding.editPassword.getText().toString().equals(binding.editSurePassword.getText().toString())) {
				showSimpleWran("您2次输入的密码不一致");
			} else if (!checkPswd("" + binding.editPassword.getText())) {
				showSimpleWran("密码请输入6-16位字母或数字");
			} else {
				showLoading();
				Map<String,String> map = new HashMap<>();
				map.put("areaCode",StringUtil.subStringEnd(binding.tvCountryCode.getText().toString(),1));
				map.put("mobile",phone);
				map.put("mobileCode", phoneCode);
				map.put("newPassword",binding.editPassword.getText().toString());
				BaseRequestNew baseRequestNew = CreateBaseRequest.getUserReqeust("userForgetPassword",map);
				mScription.add(RetrofitUtils.getService().userForgetPassword(baseRequestNew)
						.compose(RxTransformerHelper.applySchedulerAndAllFilter(this))
						.subscribe(data -> showSimpleWran(data.getResultMessage(), v -> {
							finish();
							ActivityManager.getInstance().finishActivity(ForgetPasswordActivity.class);
						})));
			}
		}
	}
	public static boolean checkPswd(String pswd) {
		// matches() requires the whole input to be 6 to 16 ASCII letters or digits. For example,
		// "abc12" fails because it has only 5 characters, and "abc_123" fails on the underscore.
		String judge = "[a-zA-Z0-9]{6,16}+$";
		Pattern pat = Pattern.compile(judge);
		Matcher mat = pat.matcher(pswd);
		return mat.matches();
	}
}
