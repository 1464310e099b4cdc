/*
 * Shows a pending order's summary and lets the passenger pay it from the wallet balance, Alipay or
 * WeChat. The order arrives as an OrderPayModel in the launching Intent; onCreate fills the views
 * from it, and every onResume fetches the balance again, which decides whether balance pay is
 * possible and which method is preselected. Balance pay asks for a PIN in a popup and posts a
 * signed request. Alipay and WeChat first fetch pay parameters from the server, hand them to
 * NewPayUtil, then wait for a PaySucceedInfo event on RxBus before querying the final result by
 * payId. Both paths end in payQueryState, while payWay, payId and the static MyConfig.PAYTYPE
 * carry the chosen method between steps.
 */
package com.melbenix.client.application.activities.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.mymanage.wallet.PayPwdSetActivity;
import com.melbenix.client.application.activities.mymanage.wallet.RecoverPayPwdActivity;
import com.melbenix.client.application.activities.mymanage.wallet.WalletRechargeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.config.MyConfig;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.entitys.UserMoneyEntity;
import com.melbenix.client.application.modles.pay.ALiPayModel;
import com.melbenix.client.application.modles.pay.PayQueryModel;
import com.melbenix.client.application.modles.pay.PaySucceedInfo;
import com.melbenix.client.application.modles.pay.WXPayModel;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.others.ActivityManager;
import com.melbenix.client.application.others.NewPayUtil;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.BigDecimalUtil;
import com.melbenix.client.application.utils.FastClickUtil;
import com.melbenix.client.application.utils.MD5;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.FramTextView;
import com.melbenix.client.application.views.passwordView.GridPasswordView;
import com.melbenix.client.application.views.popwindow.PassWordPopup;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class OrderPayMethodActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_from_place;//出发地
    private TextView tv_to_place;//到达地
    private TextView tv_order_price;//支付金额
    private FramTextView ftv_product_type;//产品类型
    private FramTextView ftv_passenger_info;//乘客信息
    private FramTextView ftv_car_model;//车型
    private FramTextView ftv_order_summoney;//订单总额
    private FramTextView ftv_discount_money;//返现/优惠
    private FramTextView ftv_usecar_time;//用车时间
    private FramTextView ftv_paid_money;//还需支付
    private LinearLayout ll_enter_destion;//按产品类型显示或隐藏
    private View lin1;//按产品类型显示或隐藏
    private ImageView img_from_place;//按产品类型显示或隐藏
    private TextView tv_sure_order;//立即支付
    private RadioButton radio_alipay;
    private RadioButton radio_weixinpay;
    private RadioButton radio_bankpay;
    private RadioButton radio_blancepay;
    private TextView tv_user_blance;//用户余额

    //数据
    private boolean blanceEought = false;
    /**
     * Set from the balance response; only the value 1 opens the PIN popup, and any other value
     * leads to the set-password dialog.
     */
    private int hasPayPassword = 0;
    /**
     * Follows showPayStyle's radio mapping (1 Alipay, 2 WeChat, 3 bank, 4 balance); 0 is rejected
     * by onClick and onlinePay.
     */
    private int payWay = 4;//支付方式
    /**
     * Filled from the server reply in WXPay or aliPay and read later by the RxBus listener in
     * toPay; it stays empty until a third-party payment has been created.
     */
    private String payId = "";
    /**
     * Taken from the model's getTuestMoney in showData and compared against the balance; it stays
     * null if the Intent carried no model.
     */
    private BigDecimal payMoney;//需要支付的钱
    /**
     * Stays null until the first balance response arrives, and UserBlanceDeal treats null as still
     * loading.
     */
    private BigDecimal balanceMoney;//用户余额

    private PassWordPopup passWordPopup;
    private String orderId;
    private OrderPayModel payModel;
    private LinearLayout ll_car_info;
    private TextView tv_limitTime;

    private int productType = -1;//产品类型
    private boolean returnToDetail = false;//区分是否点击返回键返回到订单详情页面
    /**
     * Guards the RxBus subscription in toPay so it is added once per activity; without it every
     * pay tap would add another subscriber, and one success event would trigger several result
     * queries.
     */
    private boolean payResultListening = false;//是否已监听支付结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_online_pay);
        init();
    }

    @Override
    public void onResume() {
        // Refetching here brings blanceEought and hasPayPassword up to date after the user returns
        // from recharge or password setup.
        super.onResume();
        getUserMoney();
    }

    /**
     * 启动下单
     */
    public static void launch(Activity activity, OrderPayModel payModel, boolean returnToDetail) {
        // The extra keys must match the ones showData reads back.
        activity.startActivity(new Intent(activity, OrderPayMethodActivity.class).putExtra("payModel", payModel).putExtra("returnToDetail", returnToDetail));
    }


    private void init() {
        // Views must be bound before showData and showPayStyle use them; the first showPayStyle
        // call uses the initial payWay 4 while blanceEought is still false, so the button reads
        // "去充值" until the balance arrives.
        initLayout();
        showData();
        pwdPopShow();
        showPayStyle(payWay);
    }


    private void initLayout() {
        TextView tv_title = (TextView) findView(R.id.tv_top_title);
        tv_from_place = (TextView) findView(R.id.tv_from_place);
        tv_to_place = (TextView) findView(R.id.tv_to_place);
        tv_order_price = (TextView) findView(R.id.tv_order_price);
        ftv_product_type = (FramTextView) findView(R.id.ftv_product_type);
        ftv_car_model = (FramTextView) findView(R.id.ftv_car_model);
        ftv_passenger_info = (FramTextView) findView(R.id.ftv_passenger_info);
        ftv_order_summoney = (FramTextView) findView(R.id.ftv_order_summoney);
        ftv_discount_money = (FramTextView) findView(R.id.ftv_discount_money);
        ftv_usecar_time = (FramTextView) findView(R.id.ftv_usecar_time);
        ftv_paid_money = (FramTextView) findView(R.id.ftv_paid_money);
        ll_enter_destion = (LinearLayout) findView(R.id.ll_enter_destion);
        lin1 = findView(R.id.lin1);
        img_from_place = (ImageView) findView(R.id.img_from_place);
        tv_sure_order = (TextView) findView(R.id.tv_sure_order);
        radio_alipay = (RadioButton) findView(R.id.radio_alipay);
        radio_weixinpay = (RadioButton) findView(R.id.radio_weixinpay);
        radio_bankpay = (RadioButton) findView(R.id.radio_bankpay);
        radio_blancepay = (RadioButton) findView(R.id.radio_blancepay);
        tv_user_blance = (TextView) findView(R.id.tv_user_blance);
        tv_limitTime = (TextView) findView(R.id.tv_limitTime);

        findView(R.id.ll_price_deatils).setVisibility(View.GONE);


        tv_title.setText(R.string.title_pay_way);

        findView(R.id.fram_img_back).setOnClickListener(this);
        findView(R.id.fl_blancepay).setOnClickListener(this);
        findView(R.id.fl_alipay).setOnClickListener(this);
        findView(R.id.fl_weixinpay).setOnClickListener(this);
        findView(R.id.tv_sure_order).setOnClickListener(this);
    }

    private void pwdPopShow() {
        // When the last PIN digit is entered, the popup is dismissed and the PIN is passed
        // straight to onlinePay.
        passWordPopup = new PassWordPopup(this);
        passWordPopup.setOnPassChangeListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                passWordPopup.dismiss();
                onlinePay(psw);// 发起支付
            }
        });
    }

    private void showByOrderType(int type) {
        // For example, type 7 hides the origin icon, the divider and the destination row, and any
        // unlisted type shows all three again.
        switch (type) {
            // 这些产品类型不显示目的地
            case 3:
            case 7:
            case 8:
            case 107:
            case 108:
                img_from_place.setVisibility(View.GONE);
                lin1.setVisibility(View.GONE);
                ll_enter_destion.setVisibility(View.GONE);
                break;
            default:
                img_from_place.setVisibility(View.VISIBLE);
                lin1.setVisibility(View.VISIBLE);
                ll_enter_destion.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 显示数据
     */
    private void showData() {
        // If the model is missing, nothing is filled, and orderId and payMoney stay null.
        payModel = getIntent().getParcelableExtra("payModel");
        returnToDetail = getIntent().getBooleanExtra("returnToDetail", false);
        if (payModel != null) {
            // When the model gives no limit, the text falls back to 120 minutes.
            tv_limitTime.setText("请在" + (TextUtils.isEmpty(payModel.getLimitTime()) ? "120" : payModel.getLimitTime()) + "分钟内完成支付，否则此订单将被自动取消");
            payMoney = payModel.getTuestMoney();
            orderId = payModel.getOrderId();
            productType = payModel.getProductType();
            tv_from_place.setText(payModel.getFromAddressName());
            tv_to_place.setText(payModel.getToAddressName());
            ftv_product_type.setInfoContent(payModel.getProductDes());
            ftv_car_model.setInfoContent(payModel.getCarName());
            ftv_passenger_info.setInfoContent(payModel.getUserInfo());
            ftv_usecar_time.setInfoContent(payModel.getUseCarTime());
            ftv_order_summoney.setInfoContent("￥" + payModel.getAllMoney());
            // Discount and amount due are formatted through StringUtil.m2 after conversion to
            // double, while the total is printed as the model returns it.
            ftv_discount_money.setInfoContent("-￥" + StringUtil.m2(payModel.getFavoMoney().doubleValue()));
            ftv_paid_money.setInfoContent("￥" + StringUtil.m2(payModel.getTuestMoney().doubleValue()));
            tv_order_price.setText((StringUtil.m2(Double.valueOf(payModel.getTuestMoney().doubleValue()))));
            showByOrderType(payModel.getProductType());
        }
    }

    /**
     * 设置默认的支付方式
     */
    private void showPayStyle(int way) {
        // Label rule: with enough balance every method shows the pay label; without it only method
        // 4 shows "去充值". For example, with a balance of 10 and 30 due, way 4 gives "去充值" and way 1
        // gives the pay label. A way outside 1–4 still updates payWay and the label but leaves the
        // radios unchanged.
        payWay = way;
        if (blanceEought) {
            tv_sure_order.setText(R.string.tv_sure_pay);
        } else {
            if (payWay != 4) {
                tv_sure_order.setText(R.string.tv_sure_pay);
            } else {
                tv_sure_order.setText("去充值");
            }
        }
        switch (way) {
            case 1:
                radio_alipay.setChecked(true);
                radio_weixinpay.setChecked(false);
                radio_bankpay.setChecked(false);
                radio_blancepay.setChecked(false);
                // MyConfig.PAYTYPE is static, so the selection stays visible to other code after
                // this screen closes.
                MyConfig.PAYTYPE = 1;
                break;
            case 2:
                radio_alipay.setChecked(false);
                radio_weixinpay.setChecked(true);
                radio_bankpay.setChecked(false);
                radio_blancepay.setChecked(false);
                MyConfig.PAYTYPE = 2;
                break;
            case 3:
                radio_alipay.setChecked(false);
                radio_weixinpay.setChecked(false);
                radio_bankpay.setChecked(true);
                radio_blancepay.setChecked(false);
                MyConfig.PAYTYPE = 3;
                break;
            case 4:
                radio_alipay.setChecked(false);
                radio_weixinpay.setChecked(false);
                radio_bankpay.setChecked(false);
                radio_blancepay.setChecked(true);
                MyConfig.PAYTYPE = 4;
                break;
        }
    }


    //乘客余额支付
    public void onlinePay(String passwd) {

        // Reached from the PIN popup, which UserBlanceDeal and the retry button of
        // showPayFailDialog open, so payWay is expected to be 4 here.
        if (payWay == 0) {
            toastShort("请选择支付方式");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payType", payWay);
        map.put("paySum", getPaySum(orderId, passwd));// 余额进行支付必传
        map.put("osType", "3");
        map.put("newAccount", "1");
        // The request is sent under the finance method name "aliPay" even though it is a balance
        // payment.
        BaseRequestNew baseRequest = CreateBaseRequest.getFinanceRequest("aliPay", map);


        mScription.add(RetrofitUtils.getService()
                .moneyPay(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((ALiPayModel data) -> {
                    // A successful reply is taken as paid without a server query: result "2" is
                    // synthesised so that payQueryState goes to the result page.
                    PayQueryModel model = new PayQueryModel();
                    model.setPayResult("2");
                    model.setOrderId(orderId);
                    payQueryState(model);
                }));
    }


    //去支付
    private void toPay(int payWay) {// 传递到支付宝 微信支付用
        //监听支付宝或者微信返回的信息
        if (!payResultListening) {
            payResultListening = true;
            mScription.add(RxBus.getDefault().toObserverable(PaySucceedInfo.class)
                .subscribe(paySucceedInfo -> {
                    // Only events tagged 11 are handled, the same tag that WXPay and aliPay pass
                    // to NewPayUtil, so events carrying other tags are ignored.
                    if (paySucceedInfo != null && paySucceedInfo.getCallType() == 11) {
                        if (!paySucceedInfo.isPaySucceed()) {
                            ToastUtils.showToast(this, "支付失败");
                        } else {
                            // payId was stored when the pay request returned, before the
                            // third-party app was launched.
                            payQuery(payId);
                        }
                    }
                }));
        }
        Map map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payType", payWay);
        map.put("osType", "3");
        map.put("newAccount", "1");
        BaseRequestNew baseRequestNew = CreateBaseRequest.getFinanceRequest("orderPay", map);
        // Only 1 and 2 are dispatched; any other value builds the request but sends nothing.
        switch (payWay) {
            case 1:
                aliPay(baseRequestNew);
                break;
            case 2:
                WXPay(baseRequestNew);
                break;
        }
    }


    /**
     * 支付结果查询
     */
    private void payQuery(String payId) {
        showLoading();
        Map map = new HashMap<>();
        map.put("payId", payId);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getFinanceRequest("payFinishedQuery", map);
        // The server's answer for this payId is passed unchanged to payQueryState.
        mScription.add(RetrofitUtils.getService().payFinishedQuery(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((PayQueryModel data) -> {
                    payQueryState(data);
                }));
    }

    //微信支付
    private void WXPay(BaseRequestNew baseRequestNew) {
        showLoading();
        mScription.add(RetrofitUtils.getService()
                .wXPayRequest(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((WXPayModel data) -> {
                    // payId has to be stored before WeChat is launched, because the RxBus listener
                    // reads it when the result event arrives.
                    payId = data.getPayId();
                    NewPayUtil.callWXPay(this, data.getPayParams(), 11);
                }));
    }

    //阿里支付
    private void aliPay(BaseRequestNew baseRequestNew) {
        showLoading();
        mScription.add(RetrofitUtils.getService()
                .aliPay(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((ALiPayModel data) -> {
                    payId = data.getPayId();
                    // This switch reads the payWay field at reply time, not the request's
                    // parameters.
                    switch (payWay) {
                        case 1:
                            NewPayUtil.callAlipay(this, data.getPayParams(), 11);
                            break;
                        case 4:
                            payQuery(payId);
                            break;
                    }
                }));
    }

    /**
     * 支付失败提醒弹框
     *
     * @param errorMsg 错误提示
     */
    private void showPayFailDialog(String errorMsg, boolean isHaveFive) {
        // With isHaveFive the dialog offers only cancel or password recovery; otherwise it offers
        // recovery or a retry that reopens the PIN popup, and it can be dismissed.
        CommonDialog noSetpasswd = new CommonDialog(this).builder();
        noSetpasswd.setTitle("提示");
        if (isHaveFive) {
            noSetpasswd.setContentMsg(errorMsg);
            noSetpasswd.setNegativeBtn("取消", R.color.dialog_tips_negative_btn_txt, null)
                    .setPositiveBtn("忘记密码", R.color.dialog_tips_negative_btn_txt, v -> {
                        RecoverPayPwdActivity.launch(this);
                    });
        } else {
            noSetpasswd.setContentMsg(errorMsg);
            noSetpasswd.setNegativeBtn("忘记密码", R.color.dialog_tips_negative_btn_txt, v -> {
                        RecoverPayPwdActivity.launch(this);
                    })
                    .setPositiveBtn("重试", R.color.dialog_tips_negative_btn_txt, v -> {
                        passWordPopup.showPopupWindow();
                    });
            noSetpasswd.setCancelable(true);
        }
        noSetpasswd.show();
    }


    private void payQueryState(PayQueryModel data) {
        // Any result other than "0" counts as paid, including a null result string, because
        // "0".equals(null) is false.
        if (data != null && !"0".equals(data.getPayResult())) {
            try {
                setUmenforPriceSum();
            } catch (Exception e) {
                // The return does not skip the finally block, so a failure in the analytics call
                // still opens the result page and closes this screen.
                return;
            } finally {
                OrderSumbitResultActivity.launch(OrderPayMethodActivity.this, data.getOrderId());
                finish();
            }
        } else {
            // Both a null reply and result "0" end here, and the screen closes once the warning is
            // confirmed.
            showSimpleWran("订单支付结果查询失败，请联系客服", v -> {
                finish();
            });
        }
    }

    private void setUmenforPriceSum() {
        double money = BigDecimalUtil.dobleValue(payMoney);
        // The value sent with the event is truncated to whole units, so 25.80 becomes 25.
        int nunberPayMoney = (new Double(money)).intValue();
        AppOtherManager.getInstance().UemOnEvent(OrderPayMethodActivity.this, "BuyOrderSum");
        AppOtherManager.getInstance().UemOnEventValue(OrderPayMethodActivity.this, "BuyOrderPriceSum", nunberPayMoney);
    }


    /**
     * 执行余额操作
     */
    private void UserBlanceDeal() {
        // There are three outcomes: PIN entry when the balance covers the amount and a password
        // exists, a set-password dialog when the balance covers it but no password exists, and
        // recharge otherwise.
        if (blanceEought) {
            if (hasPayPassword == 1) {
                passWordPopup.showPopupWindow();
            } else {
                CommonDialog noSetpasswd = new CommonDialog(this).builder();
                noSetpasswd.setTitle("提示");
                noSetpasswd.setContentMsg("您还未设置支付密码");
                noSetpasswd.setNegativeBtn("选择其他支付方式", R.color.dialog_tips_negative_btn_txt, null)
                        .setPositiveBtn("设置支付密码", R.color.dialog_tips_negative_btn_txt, v -> {
                            PayPwdSetActivity.launch(this);
                        }).show();
            }
        } else {
            if (balanceMoney == null) {
                toastShort("正在获取余额，请稍后");
                return;
            }
            // The recharge amount is the shortfall as a plain string, e.g. 30.00 due and 12.50
            // held gives 17.50, sent as "17.5".
            WalletRechargeActivity.launch(this, payModel.getTuestMoney().subtract(balanceMoney).stripTrailingZeros().toPlainString());
        }
    }


    /**
     * 获取用户余额
     */
    public void getUserMoney() {
        BaseRequestNew baseRequest = CreateBaseRequest.getFinanceRequest("getUserMoney", "");

        mScription.add(RetrofitUtils.getService()
                .getUserMoney(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((UserMoneyEntity data) -> {
                    hasPayPassword = data.getHasPayPassword();
                    // The comparison uses doubles from BigDecimalUtil and is made before the null
                    // remainder is replaced by zero below.
                    blanceEought = (BigDecimalUtil.dobleValue(data.getMoneyRemain()) >= BigDecimalUtil.dobleValue(payMoney));
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("可用余额")
                            .append(data.getMoneyRemain() == null ? 0 :
                                    data.getMoneyRemain())
                            .append("元");
                    balanceMoney = data.getMoneyRemain() == null ? BigDecimal.ZERO : data.getMoneyRemain();
                    if (!blanceEought) {
                        // A shortfall switches the selection to Alipay, and enough balance
                        // switches it to balance pay, so each resume overrides the user's earlier
                        // pick.
                        showPayStyle(1);
                        stringBuilder.append("\n余额不足，请充值");
                    } else {
                        showPayStyle(4);
                    }
                    tv_user_blance.setText(stringBuilder.toString());
                }));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fram_img_back:
                goBack();
                break;
            case R.id.fl_blancepay: //点击余额支付
                showPayStyle(4);
                break;
            case R.id.fl_alipay://点击支付宝
                showPayStyle(1);
                break;
            case R.id.fl_weixinpay://点击微信支付
                showPayStyle(2);
                break;
            case R.id.tv_sure_order://立即支付
                // Repeat taps that FastClickUtil flags as too fast are dropped, so rapid taps
                // cannot start duplicate payment requests.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (payWay == 4) {
                    //余额充值或者支付
                    UserBlanceDeal();
                } else if (payWay == 0) {
                    toastShort("请选择支付方式");
                } else {
                    //支付
                    toPay(payWay);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Nothing happens until the user confirms in the dialog.
        showJustDoPositiveDialog("您确定放弃本次支付", v -> {
            if (returnToDetail) {

                // The second activity's class must be captured before finishUnIncludeActivity
                // closes every activity except the first; then that class is restarted and the
                // order detail page opens on top with this orderId and productType.
                Class<? extends Activity> aClass = ActivityManager.getInstance().getSecondActivity().getClass();
                ActivityManager.getInstance().finishUnIncludeActivity(ActivityManager.getInstance().getFirstActivity());
                startActivity(new Intent(this, aClass));
                OrderDetailsActivity.launchActivity(this, orderId, productType, 1);
            } else {
                finish();
            }
        });
    }

    /**
     * 余额支付签名
     */
    private String getPaySum(String orderId, String passwd) {
        // paySum is built in two stages: an inner uppercase MD5 of PIN, userId_2 and
        // "paypassword", then an outer uppercase MD5 of "orderpay", orderId, userId_2, the inner
        // hash and a fixed suffix. Changing the order of these parts or their letter case changes
        // the value sent.
        StringBuilder md5 = new StringBuilder();
        String userId_2 = ChenApplication.getInstance().getUserId_2();
        md5.append(passwd).append(ChenApplication.getInstance().getUserId_2()).append("paypassword");
        return MD5.getMD5(("orderpay" + orderId + userId_2 + MD5.getMD5((md5.toString().getBytes())).toUpperCase() + "travelpay.example").getBytes()).toUpperCase();
    }

}
