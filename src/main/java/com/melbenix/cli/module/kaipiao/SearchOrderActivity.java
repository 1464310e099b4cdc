/*
 * Lets the user look up orders by phone number and an SMS code. Tapping getcode checks the phone,
 * shows a sending label and asks LoginPresenter for a code; the reply arrives on a LiveEventBus
 * channel observed in initEvent, which starts a 60-second countdown on success or restores the
 * label on failure. The countdown is one Runnable reposted on a main-looper Handler and driven by
 * the shared fields time and sendIng. The next button checks phone and code, posts them, and opens
 * SearchOrderListActivity with the orders found.
 */
package com.melbenix.cli.module.kaipiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.module.model.OrderBean;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.VerUtil;

import java.util.HashMap;
import java.util.List;

public class SearchOrderActivity extends BaseActivity {

    /**
     * Serves as both the send-code button and the countdown display.
     */
    private TextView getcode;

    public static void open(Context c) {
        c.startActivity(new Intent(c, SearchOrderActivity.class));

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("查询订单");
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        verUtil = new VerUtil();
        verUtil.setNestedScrollView(scrollView);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();

            }
        });
        // Bound to the main looper so the runnable can update getcode directly.
        handler = new Handler(getMainLooper());
        getcode = (TextView) findViewById(R.id.getcode);
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // time holds the seconds left; taps are ignored while it is 1 or more, or while sending.
                if (time < 1 && !sendIng) {
                    getCodeForPhone();
                }

            }
        });
    }


    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Observed with this activity as owner, so replies stop being delivered once it is
        // destroyed.
        LiveEventBus.get().with("/base-usercenter/authapi/v1.1/smscodes", HttpResponse.class).observe(this, responsePageInfoHttpResponse -> {
            if (responsePageInfoHttpResponse.getCode() == 200) {

                CommonToast.Companion.message("验证码已发送");

                // Only a 200 reply starts a countdown; on failure time stays as it was, so with
                // time at 0 the runnable shows 0 once, drops to -1 and switches to the retry
                // label.
                time = timeMax;
                start(false);

            } else {
                CommonToast.Companion.message(responsePageInfoHttpResponse.getMsg());
                start(false);

            }

        });
    }

    /**
     * Removing pending callbacks first keeps a single countdown chain; show true makes the
     * runnable show the sending label instead of counting.
     */
    private void start(boolean show) {
        handler.removeCallbacks(runnable);
        sendIng = show;
        handler.post(runnable);
    }

    private int time;
    private int timeMax = 60;
    private boolean sendIng = false;
    /**
     * Each tick shows time, decrements it and reposts after one second while time is still 0 or
     * more, so from 60 it shows 60 down to 0 and then the retry label.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (sendIng) {
                getcode.setTextColor(mContext.getResources().getColor(R.color.color_666666));

                getcode.setText("发送中");
                return;
            }
            getcode.setText("已发送" + time + "秒");
            time--;
            if (time >= 0) {
                handler.postDelayed(this, 1000);
                getcode.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                getcode.setText("重新发送");
                getcode.setTextColor(mContext.getResources().getColor(R.color.color_ff4a17));
            }
        }
    };
    private Handler handler;

    private void getCodeForPhone() {
        // A null from verInput ends the action here.
        String phone = verInput(R.id.phone, null);
        if (phone == null) {
            return;
        }
        // Spaces are removed before the length check, so a number typed with separators still has
        // to be exactly 11 digits.
        phone = phone.replaceAll(" ", "");
        if (phone.length() != 11) {
            CommonToast.Companion.message("请输入正确的手机号码");
            return;
        }
        // Puts the label into its sending state before the request, which also blocks further taps
        // until the bus reply arrives.
        start(true);


        LoginModel loginModel = new LoginModel();
        LoginPresenter presenter = new LoginPresenter(loginModel, this);

        presenter.getSmsCode(0, "86-" + phone);


    }

    private VerUtil verUtil;


    private void next() {
        String phone = verInput(R.id.phone, null);
        if (phone == null) {
            return;
        }
        phone = phone.replaceAll(" ", "");
        if (phone.length() != 11) {
            CommonToast.Companion.message("请输入正确的手机号码");
            return;
        }
        String code = verInput(R.id.code, null);
        if (code == null) {
            return;
        }
        HashMap<String, Object> obj = new HashMap<>();
        // Uses the same 86- prefix as the code request, so the lookup is made on the number the
        // code was sent to.
        obj.put("mobile", "86-" + phone);
        obj.put("code", code);
        submit(obj);

    }

    private void submit(HashMap<String, Object> queryString) {
        // The dialog is dismissed in onComplete.
        mLoadingDialog.setMessage("请求中");
        mLoadingDialog.show();
        TokenInfo userToken = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .getMyOrderListByPhone(userToken.getAccessToken(), queryString)
                .compose(Http.<List<OrderBean>>process(false))
                .subscribe(new HttpResponseObserver<List<OrderBean>>() {

                    @Override
                    protected void onSuccess(List<OrderBean> result) {

                        SearchOrderListActivity.open(mContext, result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mLoadingDialog.dismiss();

                    }

                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        super.onLogicError(error);
                        CommonToast.Companion.message(error.getMsg());
                    }
                });

    }


    /**
     * Looks the view up by id when none is passed, then leaves validation to VerUtil.
     */
    public String verInput(int id, TextView edit) {
        if (edit == null) {
            edit = findViewById(id);
        }
        return verUtil.verInput(edit);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_searchorder;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Stops pending countdown ticks so none runs after the screen is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }


}
