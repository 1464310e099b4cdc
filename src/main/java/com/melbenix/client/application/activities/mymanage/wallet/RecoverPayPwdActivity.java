/*
 * Recovers the payment password by proving control of the current user's phone. The screen shows
 * the user's phone number, formatted by StringUtil.getPasswdPhone, and asks for an SMS code.
 * getMobileCode asks the server to send a code to that number. verifymobilecode checks the typed
 * code. On success it opens PayPwdForgetActivity with the verified code and closes this screen.
 * Every network call and the button countdown are added to mScription, the shared subscription
 * holder from BaseActivity.
 */
package com.melbenix.client.application.activities.mymanage.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.ClearEditText;
import com.melbenix.client.application.views.NoDoubleButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：找回支付密码
 */

public class RecoverPayPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value passed to AppUtils.startCodeDown as the length of the resend countdown on the code
     * button.
     */
    private final int count = 60;//验证码倒数请求时间

    private TextView txt_title, txt_phone;
    private ClearEditText edit_info_code;
    private NoDoubleButton btn_verify_code, btn_validate;

    /**
     * Takes no extras, because the phone number and area code are read from the application's
     * current user.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, RecoverPayPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_pwd);
        init();
    }

    private void init() {
        txt_title = (TextView) findViewById(R.id.tv_top_title);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        edit_info_code = findView(R.id.edit_verify_code);
        btn_verify_code = findView(R.id.btn_verify_code);
        btn_validate = findView(R.id.btn_validate);

        txt_title.setText(R.string.title_recover_pay_pwd);
        btn_verify_code.setOnClickListener(this);
        findViewById(R.id.fram_img_back).setOnClickListener(this);
        btn_verify_code.setOnClickListener(this);
        btn_validate.setOnClickListener(this);

        // The user's userName is used as the phone number here and in both requests, so the number
        // shown is the one the code is sent to.
        txt_phone.setText("请输入发送到手机号" + StringUtil.getPasswdPhone(ChenApplication.getInstance().getUser_2().getUserName()) + "的验证码");
    }


    /**
     *  找回支付密码  获取手机短信验证码
     */
    public  void getMobileCode(){
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        // The area code comes from getUserAreaCode and the number from userName, the same pair
        // verifymobilecode sends, so the server checks the code against the number it was sent to.
        map.put("areaCode", ChenApplication.getInstance().getUserAreaCode());
        map.put("mobile", ChenApplication.getInstance().getUser_2().getUserName());

        BaseRequestNew baseRequestNew = CreateBaseRequest
                .getCommonsReqeust("getMobileCode", map);
        mScription.add(getApiService().getMobileCode(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(RecoverPayPwdActivity.this))
                .subscribe(o -> {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send does not lock the button.
                    mScription.add(AppUtils.startCodeDown(count, btn_verify_code));
                }));

    }


    /**
     *   验证手机短信验证码
     * @param mobileCode   手机验证码
     */

    private void verifymobilecode(String mobileCode){
        String areaCode = ChenApplication.getInstance().getUser_2().getAreaCode();
        Map<String,String> map=new HashMap<>();
        // getRequestMap builds the map from alternating key and value arguments: area code, mobile
        // and the typed code.
        map= getRequestMap("areaCode", ChenApplication.getInstance().getUserAreaCode(),
                "mobile",ChenApplication.getInstance().getUser_2().getUserName(),
                "mobileCode",mobileCode);
        BaseRequestNew baseRequestNew = CreateBaseRequest
                .getCommonsReqeust("verifyMobileCode", map);
        mScription.add(getApiService().verifyMobileCode(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(RecoverPayPwdActivity.this))
                .subscribe(data -> {
                    // The verified code is forwarded so the next screen can use it when setting
                    // the new password. finish() removes this screen, so Back does not return to
                    // an already used code.
                    PayPwdForgetActivity.launch(RecoverPayPwdActivity.this,mobileCode);
                    finish();

                }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fram_img_back://返回
                finish();
                break;
            case R.id.btn_verify_code://获取验证码
                // isDoubleClick filters rapid repeat taps, so one tap sends at most one SMS
                // request.
                if (!btn_verify_code.isDoubleClick()) {
                    getMobileCode();
                }
                break;
            case R.id.btn_validate://验证
                if (!btn_validate.isDoubleClick()) {
                    // Only emptiness is checked here. Any non-empty text, whatever its length, is
                    // sent to the server for checking.
                    if (TextUtils.isEmpty(edit_info_code.getText().toString())) {
                        showSimpleWran("请填写短信验证码");
                    } else {
                        verifymobilecode(edit_info_code.getText().toString());
                    }
                }
                break;
        }
    }
}
