/*
 * Dialog that asks for an SMS verification code before a balance payment and hands the entered
 * code to a DialogClickListen. To request a code it reads the user's phone and area code from
 * ChenApplication and sends a getMobileCode request through Retrofit. On success, or on an error
 * that reports a wait of 1 to 60 seconds, it starts a TimeCount whose callbacks drive the resend
 * button's text, colour and enabled state through resetVerifyBg. The current countdown and the
 * CompositeSubscription are shared state: dismissing the dialog cancels the first and unsubscribes
 * the second. setPayMoney must be called before the dialog is first created for the amount to
 * appear.
 */
package com.melbenix.client.application.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.interfaces.TimeCountListen;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.TimeCount;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ErrorVerify;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BlancePayDIalog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Context context;
    private TextView tv_pay_money, tv_verify_phone, tv_verify_btn;
    private EditText et_verfy_num;
    /**
     * Countdown for the latest code request; it is replaced on each request and cancelled in
     * onDismiss.
     */
    private TimeCount time;
    private final int count = 60;
    private DialogClickListen clickListen;
    /**
     * Holds the code request's subscription so dismissal can unsubscribe it; once unsubscribed it
     * is unusable, hence the rebuild in MobileCodeRequest.
     */
    protected CompositeSubscription mScription;
    /**
     * Built by setPayMoney and copied into tv_pay_money only in onCreate, so later changes do not
     * reach a dialog that is already created.
     */
    private String payMoney;

    public BlancePayDIalog(Context context) {
        super(context);
        this.context = context;
    }

    public BlancePayDIalog(Context context, boolean cancelable) {
        super(context, cancelable, (DialogInterface.OnCancelListener) null);
        this.context = context;
    }

    public BlancePayDIalog(Context context, boolean cancelable_can, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable_can, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blance_pay);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_verify_phone = (TextView) findViewById(R.id.tv_verify_phone);
        tv_verify_btn = (TextView) findViewById(R.id.tv_verify_btn);
        et_verfy_num = (EditText) findViewById(R.id.et_verfy_num);
        tv_verify_btn.setOnClickListener(this);
        // Created here and recreated per request if an earlier dismissal unsubscribed it.
        mScription = new CompositeSubscription();
        // Runs after the views are looked up, so tv_verify_phone is already set.
        setVerfyPhone();
        setOnDismissListener(this);
        if (tv_pay_money != null) {
            tv_pay_money.setText(payMoney);
        }
    }

    /**
     * Binds one TimeCount's callbacks to the resend button: each tick shows the seconds left and
     * keeps the button disabled and grey, while finishing or cancelling re-enables it with a
     * different label via resetVerifyBg.
     */
    private void setTimeListen(TimeCount time) {
        time.setTimeCountListen(new TimeCountListen() {

            @Override
            public void onTick(long second) {
                tv_verify_btn.setText(second + "秒后重新获取");
                tv_verify_btn.setEnabled(false);
                resetVerifyBg(1);
            }

            @Override
            public void finish() {
                resetVerifyBg(2);
            }

            @Override
            public void onCancle() {
                resetVerifyBg(3);
            }
        });
    }

    /**
     * Restyles the resend button by state: 1 greys it while counting, while 2 and 3 make it blue,
     * white-texted and clickable with resend or first-request wording; any other value changes
     * nothing.
     */
    private void resetVerifyBg(int isSended) {
        if (isSended == 1) {
            tv_verify_btn.setBackgroundResource(R.drawable.bg_gray);
            tv_verify_btn.setTextColor(context.getResources().getColor(R.color.C_666666));
        } else if (isSended == 2) {
//            已经发送过验证码
            tv_verify_btn.setText("重新获取验证码");
            tv_verify_btn.setBackgroundResource(R.drawable.bg_bluebg);
            tv_verify_btn.setTextColor(context.getResources().getColor(R.color.white));
            tv_verify_btn.setEnabled(true);
        } else if (isSended == 3) {
//           计时中断就获取验证码
            tv_verify_btn.setText("获取验证码");
            tv_verify_btn.setBackgroundResource(R.drawable.bg_bluebg);
            tv_verify_btn.setTextColor(context.getResources().getColor(R.color.white));
            tv_verify_btn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_sure:
                // The code is read before closeDialog because closing clears the input field; an
                // empty code keeps the dialog open with a prompt.
                String code = getVerifyNum();
                if (StringUtil.isEmpty(code)) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }
                closeDialog();
                if (clickListen != null) {
                    clickListen.sure(code);
                }
                break;
            case R.id.tv_verify_btn:
                MobileCodeRequest();
                break;
            case R.id.btn_cancel:
                closeDialog();
                break;
        }
    }

    /**
     * Runs on every dismissal, including cancel and closeDialog, so no countdown callback or
     * pending request keeps updating this dialog after it closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (time != null) {
            time.cancle();
        }
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
    }

    public void setClickListen(DialogClickListen clickListen) {
        this.clickListen = clickListen;
    }

    public interface DialogClickListen {
        void sure(String code);
    }

    public void showDialog() {
        if (!this.isShowing())
            this.show();
    }

    /**
     * Dismisses only if the dialog is showing, but always clears the typed code so a reopened
     * dialog starts blank.
     */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
        if (et_verfy_num != null) {
            et_verfy_num.setText("");
        }
    }

    /**
     * For example, money "12.50" becomes "支付12.50元".
     */
    public void setPayMoney(String money) {
        payMoney = "支付" + money + "元";
    }

    public void setVerfyPhone() {
        String phone = ChenApplication.getInstance().getUserPhone();
        if (!StringUtil.isEmpty(phone)) {
            StringBuilder verfy_phone = new StringBuilder();
            verfy_phone.append("请输入发送到");
            verfy_phone.append(StringUtil.getPasswdPhone(phone));
            verfy_phone.append("的验证码");
            if (tv_verify_phone != null) {
                tv_verify_phone.setText(verfy_phone.toString());
            }
        }
    }

    public String getVerifyNum() {
        if (et_verfy_num != null) {
            return et_verfy_num.getText().toString();
        }
        return "";
    }


    /**
     * Same as tapping the resend button; the dialog is shown only once the server answers, so
     * callers need not show it first.
     */
    public void startGetCode() {
        MobileCodeRequest();
    }

    /**************************
     * 获取验证码
     **********************/
    public void MobileCodeRequest() {
        final String mobile, areaCode;
        mobile = ChenApplication.getInstance().getUserPhone();
        areaCode = ChenApplication.getInstance().getUserAreaCode();
        // Without both values no request is sent and the user only sees a toast.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(areaCode)) {
            ToastUtils.showToast(context, "获取用户手机号失败");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("areaCode", ChenApplication.getInstance().getUserAreaCode());
        map.put("mobile", ChenApplication.getInstance().getUserPhone());
        BaseRequestNew baseRequest = CreateBaseRequest.getCommonsReqeust("getMobileCode", map);

        // 对话框关闭后订阅集合已失效，重新创建
        if (mScription == null || mScription.isUnsubscribed()) {
            // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added to it
            // at once, so adding to the old one after a dismissal would drop the request.
            mScription = new CompositeSubscription();
        }
        mScription.add(RetrofitUtils.getService().getMobileCode(baseRequest)
                .compose(RxTransformerHelper.applySchedulersAndAllFilter(context, new ErrorVerify() {
                    @Override
                    public void call(int code, String desc) {
                        // The error text is read as a wait time: a desc containing 45 gives mills
                        // 45, a 45-second countdown and a shown dialog, while 0 or a value over 60
                        // falls back to a toast of desc.
                        int mills = getTimeMill(desc);
                        //60秒内可以重复获取验证码
                        if (mills > 0 && mills <= 60) {
                            time = new TimeCount(mills * 1000, 1000);
                            setTimeListen(time);
                            time.startTime();
                            showDialog();
                        } else
                            ToastUtils.showToast(context, desc);
                    }
                }))
                .subscribe(new Action1<BaseModelNew>() {
                    @Override
                    public void call(BaseModelNew data) {
                        showDialog();
                        // A fresh code gets the full countdown, passing 60000 and a 1000 tick,
                        // matching the 60 seconds shown on the button.
                        time = new TimeCount(60000, 1000);
                        setTimeListen(time);
                        time.startTime();
                    }
                }));
    }

    /**
     * Deletes every non-digit and parses what remains, so digits from separate places join: "wait
     * 45s" gives 45, "a1b2" gives 12, and text with no digits gives 0.
     */
    public int getTimeMill(String str) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        str = m.replaceAll("").trim();
        return StringUtil.isEmpty(str)? 0 : Integer.valueOf(str);
    }



}
