/*
 * Recharges the wallet through Alipay or WeChat. The amount is validated and posted to the finance
 * "recharge" API together with the chosen payment type. The response's payId is stored, and its
 * pay parameters go to NewPayUtil with call type 12. The payment result comes back either as an
 * RxBus PaySucceedInfo or as an EventBus "RechargePaySucess" event. Success triggers
 * rechargeFinishedQuery for the stored payId, which opens RechargeSuccessActivity or shows a
 * warning. rechargeType and payId are the state shared between the click handlers, the request and
 * the result handlers.
 */
package com.melbenix.client.application.activities.mymanage.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.modles.pay.PaySucceedInfo;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.others.NewPayUtil;
import com.melbenix.client.application.utils.CashierInputFilter;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 冲值
 */
public class WalletRechargeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_back;
    private TextView txt_title;
    private EditText edit_recharegMoney;
    private Button btn_sureRecharge;
    private FrameLayout fl_alipay;
    private LinearLayout fl_blancepay;
    private FrameLayout fl_weixinpay;
    private RadioButton radio_alipay;
    private RadioButton radio_weixinpay;

    //充值方式 1支付宝充值，2微信充值
    public int rechargeType = 1;
    /**
     * These constants are the values of rechargeType and the payType sent to the server.
     * rechargeReqeust dispatches on them, and any other type builds a request but sends nothing.
     */
    public static final int AliPayType = 1;
    public static final int WXPayType = 2;
    /**
     * Set by aLiRecharge or wXRecharge when their response arrives, and read by rechargeQuery. It
     * stays null until the first recharge response.
     */
    private String payId; //返回的支付id
    /**
     * Ensures the RxBus listener is added only once per screen, so repeated recharges do not each
     * add a listener that would run rechargeQuery again for the same event.
     */
    private boolean paySucceedSubscribed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
        // Registering here lets the @Subscriber methods below receive events while the screen
        // exists. The unregister in onDestroy must stay paired with it.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * money is optional. When present it prefills the amount field.
     */
    public static void launch(Activity activity, String money) {
        Intent intent = new Intent(activity, WalletRechargeActivity.class);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    private void init() {
        initlayout();
        // A missing or empty extra leaves the amount field blank.
        String money = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(money)) {
            edit_recharegMoney.setText(money);
        }
            InputFilter[] filters = {new CashierInputFilter()};
        edit_recharegMoney.setFilters(filters);
    }

    private void initlayout() {
        ll_back = findView(R.id.ll_back);
        txt_title = findView(R.id.tv_top_title);
        edit_recharegMoney = findView(R.id.edit_recharge_money);
        btn_sureRecharge = findView(R.id.btn_sure_recharge);
        fl_weixinpay = findView(R.id.fl_weixinpay);
        fl_alipay = findView(R.id.fl_alipay);
        fl_blancepay = findView(R.id.fl_blancepay);
        radio_alipay = findView(R.id.radio_alipay);
        radio_weixinpay = findView(R.id.radio_weixinpay);

        fl_alipay.setOnClickListener(this);
        fl_weixinpay.setOnClickListener(this);
        btn_sureRecharge.setOnClickListener(this);
        ll_back.setOnClickListener(this);

        txt_title.setText(R.string.title_account_recharge);
        // The balance option is hidden, and only the Alipay and WeChat rows get click listeners.
        fl_blancepay.setVisibility(View.GONE);
        // Alipay is pre-checked to match the initial rechargeType of 1.
        radio_alipay.setChecked(true);
        radio_weixinpay.setChecked(false);
    }

    //账户充值接口
    private void rechargeReqeust(String money, int type) {

        // Only events with callType 12 belong to this screen. 12 is the tag passed to callAlipay
        // and callWXPay below. This subscription is added once per screen, on the first recharge
        // request.
        if (!paySucceedSubscribed) {
        // The flag is set before subscribing, so a second call in the same screen skips this
        // block.
        paySucceedSubscribed = true;
        mScription.add(RxBus.getDefault().toObserverable(PaySucceedInfo.class)
                .subscribe(info -> {
                    if (info != null&&info.getCallType() == 12) {
                        if (!info.isPaySucceed()) {
                            ToastUtils.showToast(WalletRechargeActivity.this,"充值失败");
                        } else {
                            // On success the query uses payId from the latest recharge response
                            // rather than anything in the event.
                            rechargeQuery(payId);
                        }
                    }
                }));
        }

        // amount is the raw text from the field, and payType is the chosen type. osType and
        // newAccount are fixed values sent with every recharge.
        Map<String, Object> map = new HashMap<>();
        map.put("amount", money);
        map.put("payType", type);
        map.put("osType", 3);
        map.put("newAccount", 1);
        BaseRequestNew baseRequestNew = CreateBaseRequest
                .getFinanceRequest("recharge", map);
        // For example, with rechargeType 2 the request goes to wXRecharge, which calls the WeChat
        // recharge endpoint.
        switch (type) {
            case AliPayType:
                aLiRecharge(baseRequestNew);
                break;
            case WXPayType:
                wXRecharge(baseRequestNew);
                break;
        }


    }

    //选择支付方式
    private void selectRechargeType(int type) {
        // Storing the type is what toRecharge later sends. The radios are set in pairs so exactly
        // one stays checked.
        rechargeType = type;
        if (type == AliPayType) {
            radio_alipay.setChecked(true);
            radio_weixinpay.setChecked(false);

        } else if (type == WXPayType) {
            radio_alipay.setChecked(false);
            radio_weixinpay.setChecked(true);

        }

    }

    private void aLiRecharge(BaseRequestNew baseRequestNew) {
        showLoading();
        mScription.add(RetrofitUtils.getService().aLirecharge(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // payId is saved before the payment app is launched, so it is already set when
                    // a result event arrives.
                    payId = data.getPayId();
                    NewPayUtil.callAlipay(this, data.getPayParams(),12);
                }));

    }

    private void wXRecharge(BaseRequestNew baseRequestNew) {
        showLoading();
        mScription.add(RetrofitUtils.getService().wXRecharge(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // Mirrors the Alipay path: payId is saved first, then the payment is handed to
                    // NewPayUtil.callWXPay with the same call type.
                    payId = data.getPayId();
                    NewPayUtil.callWXPay(this, data.getPayParams(),12);
                }));

    }

    //充值完成后查询
    private void rechargeQuery(String payId) {
        showLoading();
        Map map = new HashMap<String, Object>();
        map.put("payId", payId);
        BaseRequestNew baseRequestNew = CreateBaseRequest
                .getFinanceRequest("rechargeFinishedQuery", map);

        mScription.add(RetrofitUtils.getService().rechargeFinishedQuery(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // The field is cleared as soon as the query answers, whatever the result.
                    edit_recharegMoney.setText("");
                    // payResult 1 opens the success screen with the amount and remaining balance,
                    // and 0 shows the wallet error. Any other value only clears the field.
                    if (data.getPayResult() == 1) {
                        RechargeSuccessActivity.launch(WalletRechargeActivity.this, data.getAmount(),data.getMoneyRemain());
                    } else if (data.getPayResult() == 0) {
                        showSimpleWran(getString(R.string.wallet_error));
                    }
                }));
    }

    private void toRecharge() {
        // Rejects an empty field and a lone ".". Anything else, such as "0" or "5.", is sent as
        // typed, with its format left to CashierInputFilter and the server.
        if (TextUtils.isEmpty(edit_recharegMoney.getText().toString())) {
            showSimpleWran("请输入充值金额");

        } else if (edit_recharegMoney.getText().toString().length() == 1
                && ".".equals(edit_recharegMoney.getText().toString())) {
            showSimpleWran("请输入正确金额");
        } else {
            rechargeReqeust(edit_recharegMoney.getText().toString(), rechargeType);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_sure_recharge:
                toRecharge();
                break;
            case R.id.fl_alipay:
                selectRechargeType(AliPayType);
                radio_alipay.setChecked(true);
                radio_weixinpay.setChecked(false);
                break;
            case R.id.fl_weixinpay:
                selectRechargeType(WXPayType);
                radio_alipay.setChecked(false);
                radio_weixinpay.setChecked(true);
                break;
        }
    }

    //接受支付成功回调
    @Subscriber(tag = "RechargePaySucess")
    private void RechargePaySucess(int paytType) {
            rechargeQuery(payId);
    }

    @Subscriber(tag = "RechargePayFail")
    private void RechargePayFail(int payType) {
        //支付失败
    }
}
