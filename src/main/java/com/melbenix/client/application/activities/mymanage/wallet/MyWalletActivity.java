/*
 * Runs the wallet top-up screen: it shows the current balance, offers six preset amounts in a grid
 * beside a free-entry amount field, and sends a recharge through Alipay (type 1) or WeChat Pay
 * (type 2). Tapping submit goes through toRecharge and rechargeReqeust to aLiRecharge or
 * wXRecharge, which save the server's payId and hand the pay parameters to NewPayUtil with call
 * type 12. A PaySucceedInfo carrying that call type, arriving over RxBus, then triggers
 * rechargeQuery(payId) to confirm the result with the server. The balance is fetched again on
 * every onResume.
 */
package com.melbenix.client.application.activities.mymanage.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.modles.mymanage.WalletRechargeBean;
import com.melbenix.client.application.modles.pay.PaySucceedInfo;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.others.NewPayUtil;
import com.melbenix.client.application.utils.CashierInputFilter;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.ClearEditText;
import com.melbenix.client.application.views.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 我的钱包
 * 充值界面
 */
public class MyWalletActivity extends AbsBaseActivity implements View.OnClickListener {

    private TextView txt_money;
    private FrameLayout fl_weixinpay;
    private FrameLayout fl_alipay;
    private LinearLayout fl_blancepay;
    private RadioButton radio_alipay, radio_weixinpay;
    private View view;
    private GridViewForScrollView gv_money;
    private ClearEditText edt_money;
    public int state = 0;
    public int rechargeType = 1;//（1：支付宝，2：微信）
    /**
     * Filled from the getUserMoney response.
     */
    private int hasPayPassword;
    private List<WalletRechargeBean> walletRechargeBeanList;
    private RechargeAdapter adapter;

    /**
     * Set when the amount field gains focus, so the next grid tap knows to take focus away from
     * the field first.
     */
    private boolean isFocus;
    /**
     * Set by the recharge response and read later by the RxBus listener. A second recharge started
     * before the first result arrives replaces it.
     */
    private String payId;
    /**
     * Guards the RxBus subscription so it is added only once per activity, however many recharges
     * are submitted.
     */
    private boolean payListening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Registered here and unregistered in onDestroy, so the pair follows the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        init();
        initData();
    }

    private void initData() {
        isFocus = false;
        adapter = new RechargeAdapter(this);
        walletRechargeBeanList = new ArrayList<>();
        // Only the first preset starts selected, matching the "100" that initLayout puts in the
        // amount field.
        walletRechargeBeanList.add(new WalletRechargeBean("100", true));
        walletRechargeBeanList.add(new WalletRechargeBean("200", false));
        walletRechargeBeanList.add(new WalletRechargeBean("500", false));
        walletRechargeBeanList.add(new WalletRechargeBean("1000", false));
        walletRechargeBeanList.add(new WalletRechargeBean("2000", false));
        walletRechargeBeanList.add(new WalletRechargeBean("5000", false));
        gv_money.setAdapter(adapter);
        adapter.setList(walletRechargeBeanList);
        gv_money.setOnItemClickListener((parent, view, position, id) -> {

            // Passing true to getFocus clears focus from the amount field, so the soft keyboard
            // entry stops when a preset is chosen.
            if (isFocus) {
                getFocus(true);
                isFocus = false;
            }
            // Tapping the tile that is already selected changes nothing. Otherwise exactly one
            // tile ends up selected, and its amount is copied into the field. For example, tapping
            // position 2 selects "500" and writes "500".
            if (!walletRechargeBeanList.get(position).isSelect()) {
                int k = 0;
                for (int i = 0; i < walletRechargeBeanList.size(); i++) {
                    if (i == position) {
                        walletRechargeBeanList.get(i).setSelect(true);
                        k = i;
                    } else {
                        walletRechargeBeanList.get(i).setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                edt_money.setText(walletRechargeBeanList.get(k).getMoneySum());
            }
        });
        // Focusing the field deselects every tile. A typed amount is therefore sent with no preset
        // selected, which is the state toRecharge checks for.
        edt_money.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                for (WalletRechargeBean bean : walletRechargeBeanList) {
                    bean.setSelect(false);
                }
                isFocus = true;
                adapter.notifyDataSetChanged();
                LogUtil.E("得到焦点");
            } else {
                LogUtil.E("失去焦点");
            }
        });

        // Every edit to the amount text passes through CashierInputFilter.
        InputFilter[] filters = {new CashierInputFilter()};
        edt_money.setFilters(filters);
    }

    /**
     * Makes the field focusable again, then clears focus when the argument is true and requests
     * focus when it is false.
     */
    private void getFocus(boolean isFocus) {
        edt_money.setFocusable(true);
        edt_money.setFocusableInTouchMode(true);
        if (isFocus) {
            edt_money.clearFocus();
        } else {
            edt_money.requestFocus();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance on every return to this screen, including after a finished
        // recharge.
        getusermoney();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void init() {
        initLayout();

    }

    /**
     * Starts the wallet screen from any Context with an Intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    private void initLayout() {
        txt_money = (TextView) findViewById(R.id.txt_wallet_money);
        setTitle(R.string.title_my_wallet);
        // The subtitle action opens the transaction history screen.
        setSubTitleAndClick("明细", v -> FinancialFlowActivity.launch(this));
        gv_money = (GridViewForScrollView) findViewById(R.id.gv_money);
        edt_money = (ClearEditText) findViewById(R.id.edt_money);
        edt_money.setText("100");
        findViewById(R.id.tv_submit).setOnClickListener(this);
        fl_weixinpay = (FrameLayout) findView(R.id.fl_weixinpay);
        fl_alipay = (FrameLayout) findView(R.id.fl_alipay);
        fl_blancepay = (LinearLayout) findView(R.id.fl_blancepay);
        radio_alipay = (RadioButton) findView(R.id.radio_alipay);
        radio_weixinpay = (RadioButton) findView(R.id.radio_weixinpay);
        // The balance-payment row and its separator stay hidden, so only the two external payment
        // methods can be chosen.
        view = findView(R.id.view);
        view.setVisibility(View.GONE);
        fl_blancepay.setVisibility(View.GONE);
        fl_alipay.setOnClickListener(this);
        fl_weixinpay.setOnClickListener(this);
        // Alipay is checked at start, in line with rechargeType's initial value of 1.
        radio_alipay.setChecked(true);
        radio_weixinpay.setChecked(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                toRecharge();
                break;
            case R.id.fl_alipay:
                selectRechargeType(1);
                break;
            case R.id.fl_weixinpay:
                selectRechargeType(2);
                break;
            default:
                break;
        }
    }


    /**
     * Returns true as soon as any preset tile is selected.
     */
    private boolean getRechargeMoney() {
        boolean b = false;
        for (WalletRechargeBean walletRechargeBean : walletRechargeBeanList) {
            if (walletRechargeBean.isSelect()) {
                b = true;
                return b;
            }
        }
        return b;
    }

    /**
     * 提交充值信息
     */
    private void toRecharge() {

        // The field text wins whenever it is not empty. Empty text with "200" selected sends
        // "200". A lone "." with no tile selected shows a warning. "350" is sent as "350".
        if (TextUtils.isEmpty(edt_money.getText().toString()) && !getRechargeMoney()) {
            showSimpleWran("请选择充值金额");
        } else if (TextUtils.isEmpty(edt_money.getText().toString()) && getRechargeMoney()) {
            for (WalletRechargeBean walletRechargeBean : walletRechargeBeanList) {
                if (walletRechargeBean.isSelect()) {
                    rechargeReqeust(walletRechargeBean.getMoneySum(), rechargeType);
                }
            }
        } else if (!getRechargeMoney() && edt_money.getText().toString().length() == 1 && ".".equals(edt_money.getText().toString())) {
            showSimpleWran("请输入正确金额");
        } else {
            rechargeReqeust(edt_money.getText().toString(), rechargeType);
        }

    }


    /**
     * 选择支付方式：1：支付宝，2：微信
     *
     * @param type
     */
    private void selectRechargeType(int type) {
        // Only 1 and 2 update the radio buttons. Any other value still gets stored in
        // rechargeType.
        rechargeType = type;
        if (type == 1) {
            radio_alipay.setChecked(true);
            radio_weixinpay.setChecked(false);
        } else if (type == 2) {
            radio_alipay.setChecked(false);
            radio_weixinpay.setChecked(true);
        }
    }

    /**
     * 提交充值信息
     */
    private void rechargeReqeust(String money, int position) {
        // The subscription goes into mScription and is first made on the first submit, so results
        // are ignored until a recharge has been started.
        if (!payListening) {
            payListening = true;
            mScription.add(RxBus.getDefault().toObserverable(PaySucceedInfo.class).subscribe(paySucceedInfo -> {
                // Call type 12 matches the value passed to NewPayUtil below. Pay results tagged
                // with other call types are ignored here.
                if (paySucceedInfo != null && paySucceedInfo.getCallType() == 12) {
                    if (!paySucceedInfo.isPaySucceed()) {
                        ToastUtils.showToast(MyWalletActivity.this, "充值失败");
                    } else {
                        /**
                         * 充值查询
                         */
                        rechargeQuery(payId);
                    }
                }
            }));
        }
        // The amount is sent as the raw string, either from the field or from the tile.
        Map<String, Object> map = new HashMap<>();
        map.put("amount", money);
        map.put("payType", position);
        //1：APP，2：安卓，3：IOS
        map.put("osType", 3);
        //1:来自新版本的请求，新版本暂不要输入密码，老版本仍然需要,不传默认为2
        map.put("newAccount", 1);
        // Builds the finance request for the "recharge" action. The same request object is then
        // sent to whichever payment endpoint matches the chosen type.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getFinanceRequest("recharge", map);
        // Here position holds the payment type, not a grid index. Values other than 1 and 2 send
        // nothing.
        switch (position) {
            case 1:
                aLiRecharge(baseRequestNew);
                break;
            case 2:
                wXRecharge(baseRequestNew);
                break;
            default:
                break;
        }

    }

    /**
     * 充值查询
     *
     * @param payId
     */
    private void rechargeQuery(String payId) {
        // Asks the server for the final state of the payment identified by payId once the payment
        // app reports success.
        showLoading();
        Map map = new HashMap();
        map.put("payId", payId);
        BaseRequestNew baseRequestNew1 = CreateBaseRequest.getFinanceRequest("rechargeFinishedQuery", map);
        mScription.add(RetrofitUtils.getService()
                .rechargeFinishedQuery(baseRequestNew1)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // Clears the field whatever the result. payResult 1 opens the success screen
                    // with the amount and new balance, 0 shows a warning, and any other value only
                    // clears the field.
                    edt_money.setText("");
                    if (data.getPayResult() == 1) {
                        //                            充值成功
                        RechargeSuccessActivity.launch(this, data.getAmount(), data.getMoneyRemain());
                    } else if (data.getPayResult() == 0) {
                        //                            充值失败

                        showSimpleWran(getString(R.string.wallet_error));
                    }

                }));
    }


    /**
     * 支付宝充值
     */
    private void aLiRecharge(BaseRequestNew baseRequestNew) {
        // Shows loading while the Alipay order is created.
        showLoading();
        mScription.add(RetrofitUtils.getService()
                .aLirecharge(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // The payId is kept before the payment app opens, because the RxBus callback
                    // needs it for the follow-up query.
                    payId = data.getPayId();
                    //支付宝j接口调用
                    NewPayUtil.callAlipay(MyWalletActivity.this, data.getPayParams(), 12);

                }));
    }

    /**
     * 微信充值
     *
     * @param baseRequestNew
     */
    private void wXRecharge(BaseRequestNew baseRequestNew) {
        // Same flow as the Alipay path, but through the WeChat endpoint and payment call.
        showLoading();
        mScription.add(RetrofitUtils.getService()
                .wXRecharge(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // Stored for rechargeQuery once the WeChat result comes back over RxBus.
                    payId = data.getPayId();
                    //微信支付接口调用
                    NewPayUtil.callWXPay(MyWalletActivity.this, data.getPayParams(), 12);
                }));
    }


    /**
     * 获取钱包中的金额
     */
    private void getusermoney() {
        // Requests the balance with an empty parameter. On failure, the error handler shows the
        // server's message and finishes the activity.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getFinanceRequest("getUserMoney", "");
        mScription.add(RetrofitUtils.getService()
                .getUserMoney(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> showSimpleWran(desc, o -> finish())))
                .subscribe(data -> {
                    // The balance is a BigDecimal, shown without trailing zeros and without
                    // exponent notation. For example, 120.50 shows as "120.5" and 100.00 shows as
                    // "100", not "1E+2".
                    txt_money.setText(data.getMoneyRemain().stripTrailingZeros().toPlainString());
                    hasPayPassword = data.getHasPayPassword();

                })
        );
    }


    /**
     * Binds each WalletRechargeBean to a tile, and the tile's style reflects the bean's select
     * flag.
     */
    private class RechargeAdapter extends BaseHomeAdapter<WalletRechargeBean> {

        private Context mContext;

        public RechargeAdapter(Context mContext) {
            super(mContext);
            this.mContext = mContext;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // The usual view-holder reuse: a new tile is inflated only when no recycled view is
            // passed in.
            ViewHolder vh = null;
            if (v == null) {
                vh = new ViewHolder();
                v = inflateView(R.layout.item_wallet_recharge_money);
                vh.tv_money = (TextView) v.findViewById(R.id.tv_money);

                v.setTag(vh);
            } else {
                vh = (ViewHolder) v.getTag();
            }
            // When the grid's getIs() returns true, the view is returned without binding data. An
            // exception thrown by this check falls through to the normal binding below.
            try {
                if (parent instanceof GridViewForScrollView) {
                    if (((GridViewForScrollView) parent).getIs()) {
                        return v;
                    }

                }
            } catch (Exception e) {
            }

            WalletRechargeBean walletRechargeBean = mDatas.get(position);
            vh.tv_money.setText(walletRechargeBean.getMoneySum());
            // Selected tiles get the highlight color and frame, and the others get grey text and
            // the plain frame. Both branches always set both properties, so a recycled view never
            // keeps an old state.
            if (walletRechargeBean.isSelect()) {
                vh.tv_money.setTextColor(mContext.getResources().getColor(R.color.c_1a9dff));
                vh.tv_money.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_manager_wallet_frame_selected));

            } else {
                vh.tv_money.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                vh.tv_money.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_manager_wallet_frame));
            }

            return v;
        }

    }

    /**
     * Holds the single text view of a tile. It is stored in the view's tag for reuse.
     */
    class ViewHolder {
        TextView tv_money;
    }
}
