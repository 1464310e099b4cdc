/*
 * Links a phone number to a WeChat sign-in. launch passes the WeChat avatar, name and openId to
 * this screen. Typing a phone number enables the code button, and filling both fields enables the
 * confirm button. The screen then requests an SMS code and posts area code, mobile, code and
 * openId to the binding service. On success, the returned user is marked logged in and stored in
 * the application, and the launching activity is finished after about a second. This screen then
 * closes or opens the main screen, depending on the saved login user ID.
 */
package com.melbenix.client.application.activities.userother;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.databinding.ActivityBindPhoneBinding;
import com.melbenix.client.application.modles.mymanage.User2;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BindPhoneActivity extends AbsBaseActivity{


    public static final String WX_NAME="wxname";
    public static final String WX_HEAD="wxhead";
    public static final String WX_OPENID="openId";

    private ActivityBindPhoneBinding binding;
    /**
     * Start value handed to AppUtils.startCodeDown after a code is sent; nothing here changes it,
     * so every resend starts from 60.
     */
    private int count=60;
    private String openId;


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Inflated without a parent; the root is given to addMainView only after initView has
        // wired all listeners.
        binding= DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_bind_phone,null,false);
        initView();
        addMainView(binding.getRoot());
    }
    
    /**
     * Static so launch can record the caller before this instance exists; bindAndLogin finishes it
     * on success and onDestroy clears it.
     */
    private static Activity lastActivity;

    /**
     * 绑定手机号  wxhead 微信头像 wxname 微信名字 openId 微信openID
     * @param activity 发起绑定的页面，绑定成功后关闭
     */
    public static void  launch(Activity activity,String wxhead,String wxname,String openId){
        // Stored before startActivity so the reference is in place whenever the new screen binds.
        lastActivity=activity;
        Intent intent=new Intent(activity,BindPhoneActivity.class);
        intent.putExtra(WX_NAME,wxname);
        intent.putExtra(WX_HEAD,wxhead);
        intent.putExtra(WX_OPENID,openId);
        activity.startActivity(intent);
    }

    private void initView() {
        Intent intent = getIntent();
        String wxHead = intent.getStringExtra(WX_HEAD);
        String wxName = intent.getStringExtra(WX_NAME);
        openId=intent.getStringExtra(WX_OPENID);
        ImgUtils.loadImg(this,wxHead,binding.ivWcHead);
        binding.tvWcName.setText(wxName);

        //初始化获取验证码按钮为不可用
        binding.btnVerifyCode.setEnabled(false);

        setTitle("绑定手机号");

        //验证码输入框
        mScription.add(RxTextView.textChangeEvents(binding.editVerifyCode).subscribe(textViewTextChangeEvent -> {
            String verfify=textViewTextChangeEvent.text().toString();
            String phone=binding.editPhoneNumber.getText().toString();
            // checkEditNull only tests that both strings are non-empty, so swapping the argument
            // order gives the same result.
            checkEditNull(verfify,phone);
        }));

        //手机号输入框
        mScription.add(RxTextView.textChangeEvents(binding.editPhoneNumber).subscribe(textViewTextChangeEvent -> {
            String phone=textViewTextChangeEvent.text().toString();
            if(!TextUtils.isEmpty(phone)){
                binding.btnVerifyCode.setEnabled(true);
                binding.btnVerifyCode.setTextColor(ActivityCompat.getColor(BindPhoneActivity.this,R.color.btn_blue));
            }else {
                binding.btnVerifyCode.setEnabled(false);
                binding.btnVerifyCode.setTextColor(ActivityCompat.getColor(BindPhoneActivity.this, R.color.hintFont_nine_Color));
            }
            String verfify=binding.editVerifyCode.getText().toString();
            checkEditNull(phone,verfify);
        }));

        //国家代号点击
        mScription.add(RxView.clicks(binding.tvCountryCode).subscribe(aVoid -> {
            Intent intent1=new Intent(BindPhoneActivity.this,CountryCodeSelectActivity.class);
            startActivity(intent1);
        }));

        //确定按钮
        mScription.add(RxView.clicks(binding.btnSure).subscribe(aVoid -> {
            bindAndLogin();
        }));

        //发送验证码
        mScription.add(RxView.clicks(binding.btnVerifyCode).subscribe(aVoid -> {
            MobileCodeRequest();
        }));


    }

    /**
     * 绑定并登录
     */
    private void bindAndLogin() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // The country-code label text is cut by StringUtil.subStringEnd before sending, the same
        // way as in MobileCodeRequest, so both requests carry the same area code.
        map.put("areaCode", StringUtil.subStringEnd(binding.tvCountryCode.getText().toString(),1));
        map.put("mobile",binding.editPhoneNumber.getText().toString());
        map.put("code",binding.editVerifyCode.getText().toString());
        map.put("openId",openId);


        BaseRequestNew baseRequestNew=CreateBaseRequest.getUserReqeust("binding",map);
        mScription.add(RetrofitUtils.getService().binding(baseRequestNew).compose(RxTransformerHelper.applySchedulerResult(this)).subscribe((User2 user) -> {
            // A build value of 0 is the only failure case here; any other value takes the success
            // path.
            if(user.getBuild()==0){
                showSimpleWran("绑定失败");
            }else{
                ToastUtils.showToast(this,"您的微信账号已与易途8账号绑定");
                // Emits once after sleeping one second, so the follow-up runs about a second after
                // the toast.
                Observable.create(subscriber -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }).compose(RxTransformerHelper.applySchedulers()).subscribe(object -> {
                    // Closes the screen that started the binding, which launch recorded.
                    if(lastActivity != null){
                        lastActivity.finish();
                    }

                    user.setIsLogin(true);
                    ChenApplication.getInstance().setUser(user);

                    AppOtherManager.getInstance().UemOnEvent(BindPhoneActivity.this, "UserLogin");
                    if(user != null && !TextUtils.isEmpty(user.getUserId())){
                        AppOtherManager.getInstance().UemProfileSignIn(user.getUserId());
                    }
                    /**换了账号则跳转到主页，否则关闭当前页面*/
                    if (TextUtils.isEmpty(PreferenceUtil.getLoginUserID())) {
                        PreferenceUtil.saveLoginUserID(user.getUserId());
                        finish();
                    }
                    if (PreferenceUtil.getLoginUserID().equals(user.getUserId())) {
                        PreferenceUtil.saveLoginUserID(user.getUserId());
                        finish();
                    } else {
                        PreferenceUtil.saveLoginUserID(user.getUserId());
                        startActivity(new Intent(BindPhoneActivity.this,MainActivity.class));
                    }

                });
            }
        }));

    }

    /**
     * 判断验证码和电话号输入框是否为空
     * @param phoneNumber 手机号
     * @param verifyCode  验证码
     */
    private void checkEditNull(String phoneNumber,String verifyCode){

        // Both fields must be non-empty; clickable and enabled are toggled together with the
        // styling so the button looks and behaves consistently.
        if(!TextUtils.isEmpty(verifyCode)&&!TextUtils.isEmpty(phoneNumber)){
            binding.btnSure.setBackgroundResource(R.drawable.selector_select_button);
            binding. btnSure.setTextColor(ActivityCompat.getColor(BindPhoneActivity.this,R.color.white));
            binding.btnSure.setClickable(true);
            binding.btnSure.setEnabled(true);
        }else{
            binding. btnSure.setBackgroundColor(ActivityCompat.getColor(BindPhoneActivity.this,R.color.noinfo_btnBgColor));
            binding. btnSure.setTextColor(ActivityCompat.getColor(BindPhoneActivity.this,R.color.noinfo_fontColor));
            binding.btnSure.setClickable(false);
            binding.btnSure.setEnabled(false);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the launching activity is not held once this screen is
        // gone.
        lastActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a code picked in CountryCodeSelectActivity shows when the user
        // returns.
        if(binding.tvCountryCode != null){
            binding.tvCountryCode.setText(PreferenceUtil.getCountryCode());
        }

    }

    /**
     * Sends the area code and mobile under the "getMobileCode" action. On a result, it shows a
     * toast and starts the countdown on the code button, and disLoading runs when the stream
     * completes.
     */
    public void MobileCodeRequest(){
        Map<String,String> map=new HashMap<>();
        map.put("areaCode",StringUtil.subStringEnd(binding.tvCountryCode.getText().toString(),1));
        map.put("mobile",binding.editPhoneNumber.getText().toString());

        BaseRequestNew baseRequestNew= CreateBaseRequest.getCommonsReqeust("getMobileCode",map);
        mScription.add(RetrofitUtils.getService().getMobileCode(baseRequestNew).compose(RxTransformerHelper.applySchedulerResult(this)).doOnCompleted(() -> {
            disLoading();
        }).subscribe(o -> {
            ToastUtils.showToast(this,"验证码已发送，请在手机上查收");
            // The countdown subscription joins mScription, the same container as the other
            // listeners.
            mScription.add(AppUtils.startCodeDown(count,binding.btnVerifyCode));
        }));
    }
}
