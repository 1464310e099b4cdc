/*
 * Lets the user link a phone number to their account. The right title button stays grey and not
 * clickable until the phone field holds a number that Tool.isMobileNO accepts. A tap on the
 * verify-code view asks the presenter for an SMS code, and a tap on the confirm button sends the
 * phone and code to bindMobile. Responses arrive as HttpResponse events on two LiveEventBus keys
 * observed in initData. After a successful bind, the number is posted on the "update_bind_phone"
 * key and the screen closes.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.constants.Constants;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class BindPhoneActivity extends BaseActivity<LoginPresenter> {

    EditText etPhone;
    EditText etVerifyCode;
    TextView tvVerifyCode;

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText(R.string.bind_phone_title);
        setTvRightTitle(getString(R.string.confirm),
                ContextCompat.getColor(mContext, R.color.color_cccccc));
        // Starts in the same grey, not-clickable state that the text watcher in initEvent uses for
        // an empty or invalid phone.
        getTvRightTitle().setClickable(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observed with this activity as lifecycle owner, so the handler only runs while the
        // screen is alive. On code 200 the verify-code view counts down 60 * 1000 = 60000 ms in
        // 1000 ms ticks before showing the re-get text. Any other code shows the server message.
        LiveEventBus.get().with("/base-usercenter/authapi/v1.1/smscodes", HttpResponse.class).observe(this, response -> {
            if (response.getCode() == 200) {
                CommonToast.Companion.message(R.string.get_verify_code_success);
                ViewTool.countDown(mContext, tvVerifyCode, 60 * 1000,
                        1000, getString(R.string.re_get_verify_code), R.color.white,
                        R.color.white);
            } else {
                CommonToast.Companion.message(response.getMsg());
            }
        });

        // On success, the typed phone is posted before finish() so that listeners on
        // "update_bind_phone" receive the new number. A failure keeps the screen open with the
        // server message.
        LiveEventBus.get().with("/base-usercenter/userapi/v1.1/users", HttpResponse.class).observe(this, response -> {
            if (response.getCode() == 200) {
                CommonToast.Companion.message("绑定成功！");
                LiveEventBus.get().with("update_bind_phone", String.class).post(ViewTool.getViewText(etPhone));
                finish();
            } else {
                CommonToast.Companion.message(response.getMsg());
            }

        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // debounce passes the latest change event once the text has been idle for 100 ms, on the
        // main thread.
        RxTextView.textChangeEvents(etPhone)
                .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(textViewTextChangeEvent -> {
                    CharSequence phone = textViewTextChangeEvent.text();
                    // Three cases decide the button state: an empty phone and a phone rejected by
                    // isMobileNO both grey it out and disable it, and a valid phone colours it
                    // color_ff4a17 and enables it. Each branch first checks isClickable, so
                    // repeated events with the same outcome change nothing.
                    if (TextUtils.isEmpty(phone.toString())) {
                        //状态发生改变，才设置
                        if (getTvRightTitle().isClickable()) {
                            getTvRightTitle().setTextColor(ContextCompat.getColor(mContext,
                                    R.color.color_cccccc));
                            getTvRightTitle().setClickable(false);
                        }
                    } else if (!Tool.isMobileNO(phone.toString())) {
                        //不提示错误，只保证输入可用状态下，可操作
                        if (getTvRightTitle().isClickable()) {
                            getTvRightTitle().setTextColor(ContextCompat.getColor(mContext,
                                    R.color.color_cccccc));
                            getTvRightTitle().setClickable(false);
                        }
                    } else {
                        if (!getTvRightTitle().isClickable()) {
                            getTvRightTitle().setTextColor(ContextCompat.getColor(mContext,
                                    R.color.color_ff4a17));
                            getTvRightTitle().setClickable(true);
                        }
                    }
                });

        getTvRightTitle().setOnClickListener(v -> {
            // Fast double taps are dropped, so one burst of taps sends one request.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            // Only the code field is checked here. An empty code shows a toast and nothing is
            // sent.
            if (TextUtils.isEmpty(ViewTool.getViewText(etVerifyCode))) {
                CommonToast.Companion.message(R.string.sms_noull_tisp);
                return;
            }
            // Both requests prefix the number with the country code, so an entry N is sent as
            // "86-N".
            mPresenter.bindMobile("86-" + ViewTool.getViewText(etPhone),
                    ViewTool.getViewText(etVerifyCode));
        });

    }

    /**
     * Called by the view binding's debouncing listener on tv_verify_code. No other id is handled.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify_code:
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                // A session user is required; with no user, the tap does nothing.
                UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
                if (userInfo == null) {
                    return;
                }
                // The code type is Constants.SMS_CODE_BIND_FIRST_TIME when the user has no mobile
                // on record, and 0 otherwise. The phone is sent as typed, without a format check.
                mPresenter.getSmsCode(TextUtils.isEmpty(userInfo.getMobile()) ?
                                Constants.SMS_CODE_BIND_FIRST_TIME : 0,
                        "86-" + ViewTool.getViewText(etPhone));
                break;
        }
    }

    @Override
    public LoginPresenter initPresenter() {
        // A fresh LoginModel backs the presenter, with this activity as its view.
        return new LoginPresenter(new LoginModel(), this);
    }
}
