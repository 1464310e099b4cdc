/*
 * Shows the details of one product order, following the same load-and-render path as the car order
 * screen. initView reads the id and type, and initReq fetches the order with the access token. A
 * valid response is stored and rendered by showView, while a deleted order or an error sets the
 * error page state with a toast. Unlike the car screen, the status view is driven by the first
 * snapshot entry, and missing insurance can be replaced by sample entries when BaseConfig.TESTDATA
 * is on. Status actions post a list refresh and then finish or reload.
 */
package com.melbenix.cli.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.ViewHelp.ItemBaoXianHelp;
import com.melbenix.cli.ViewHelp.ItemOrderInfoHelp;
import com.melbenix.cli.ViewHelp.ItemProductHeadHelp;
import com.melbenix.cli.ViewHelp.ItemUserHelp;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.model.BaoXianPeopleInfo;
import com.melbenix.cli.module.model.OrderActivityRefreshEvent;
import com.melbenix.cli.module.model.OrderDetailsProductBean;
import com.melbenix.cli.module.order.model.OrderModel;
import com.melbenix.cli.module.order.presenter.OrderPresenter;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.utils.CommonToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//订单详情
public class OrderDetailsActivity extends BaseActivity<OrderPresenter> {

    /**
     * Bound by OrderDetailsActivity_ViewBinding. initReq hides rootLayout and onSuccess shows it
     * again.
     */
    View rootLayout;
    TextView tvOrderState;
    TextView tvOrderPrice;
    /**
     * Assigned only in onSuccess for an order that is not deleted. showView reads it without null
     * checks.
     */
    private OrderDetailsProductBean data;
    private int orderType;
    private String orderId;

    /**
     * Static launcher. The extra keys must match initView, where a missing orderType becomes 0.
     */
    public static void open(Context context, int orderType, String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    @Override
    public OrderPresenter initPresenter() {
        return new OrderPresenter(new OrderModel(toString()), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setLeftTitleText("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        // initReq needs orderId, so the extras are read before it runs.
        orderType = getIntent().getIntExtra("orderType", 0);
        initReq();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }


    /**
     * With no login it opens the login screen and sends nothing. Otherwise it hides the content,
     * sets status 3, and requests the order whose "id" is orderId.
     */
    private void initReq() {
        if (!isLogin()) {
            LoginActivity.open(this, 1);//防呆
            return;
        }
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        rootLayout.setVisibility(View.INVISIBLE);
        setCurrentPageStatus(3);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        Http.create(ApiService.class)
                .getOrderDetailByOrderId(tokenInfo.getAccessToken(), map)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<OrderDetailsProductBean>() {
                    @Override
                    protected void onSuccess(OrderDetailsProductBean bean) {
                        setCurrentPageStatus(5);
                        // An isInvalid of 1 keeps the page hidden and shows status 2 with the
                        // deleted message. Any other value renders the order.
                        if (bean.getIsInvalid() == 1) {
                            CommonToast.Companion.message("订单已删除");
                            setCurrentPageStatus(2, "订单已删除");
                        } else {
                            rootLayout.setVisibility(View.VISIBLE);
                            data = bean;
                            showView();
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        // The base handling runs before the message is shown as a toast and as the
                        // status 2 text.
                        super.onLogicError(e);
                        CommonToast.Companion.message(e.getMsg());
                        setCurrentPageStatus(2, e.getMsg());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each call creates a new popup with the total, the coupon (minus sign first) and the paid
     * amount. The tap listener on the price area is replaced, so only the latest popup opens.
     */
    private void addPriceAction(final double amount, final double payAmount, final double couponAmount) {
        final BottomPopupWindow price_bottom = new BottomPopupWindow(mContext, com.melbenix.cli.R.layout.layout_price, true);
        View layout = price_bottom.getBView();
        layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price_bottom.dismiss();
            }
        });
        TextView amountTV = layout.findViewById(R.id.amount);
        TextView payAmountTV = layout.findViewById(R.id.payAmount);
        TextView couponAmountTV = layout.findViewById(R.id.couponAmount);
        amountTV.setText("￥ " + DoubleUtils.compareNumber(amount));
        couponAmountTV.setText("-￥ " + DoubleUtils.compareNumber(couponAmount));
        payAmountTV.setText("￥ " + DoubleUtils.compareNumber(payAmount));

        findViewById(R.id.tv_order_price_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price_bottom.show();
            }
        });
    }

    private void showView() {
        // Rebuilt on every successful load, including reloads triggered from the status view.
        addPriceAction(data.getAmount(), data.getPayAmount(), data.getCouponAmount());
        tvOrderPrice.setText(DoubleUtils.compareNumber(data.getPayAmount()));
        // Every snapshot value here comes from index 0. The title, city and the snapshot object
        // itself come from that first entry, while the driver status is fixed at 0 and the driver
        // id is null.
        ItemProductHeadHelp.setOrderStatusView(mContext, rootLayout, data.getSnapshot().get(0).getFatherTitle(),
                 0, data.getSnapshot().get(0).getCityId(), orderId, data.getOrderCode(), data.getStatus(), orderType,
                data.getPayAmount(), null, data.getSnapshot().get(0), new ItemProductHeadHelp.ActionListener() {
                    // Refreshes the order list first, then closes the screen when the order was
                    // deleted or fetches it again otherwise.
                    @Override
                    public void on(boolean isDelete) {
                        notifyActivityRefresh();
                        if (isDelete) {
                            finish();
                        } else {
                            initReq();
                        }
                    }
                });

        ItemProductHeadHelp itemProductHeadHelp = new ItemProductHeadHelp(mContext, (ViewGroup) findViewById(R.id.head_layout));
        itemProductHeadHelp.show(data);

        ItemUserHelp person = new ItemUserHelp(this, mContext, (ViewGroup) findViewById(R.id.user_layout));
        person.setEdit(false);
        // The contact comes straight from the order, with no remark copied onto it.
        person.setContactInfo(data.getContactInfo());
        person.show();

        ItemBaoXianHelp itemBaoXianHelp = new ItemBaoXianHelp(mContext, (ViewGroup) findViewById(R.id.baoxian_layout));
        itemBaoXianHelp.setEdit(false);
        // Real insurance entries win whenever the list is non-empty. The sample branch runs only
        // when none came back and TESTDATA is true.
        if (data.getInsuranceInfo() != null && data.getInsuranceInfo().size() > 0) {
            itemBaoXianHelp.setInsuranceInfos(data.getInsuranceInfo());
        } else if (BaseConfig.TESTDATA) {
            List<ItemBaoXianHelp.InsuranceInfo> infos = new ArrayList<>();
            // Builds ten placeholder entries, each numbered by i, with fixed amounts of 50.5.
            for (int i = 0; i < 10; i++) {
                ItemBaoXianHelp.InsuranceInfo info = new ItemBaoXianHelp.InsuranceInfo();
                BaoXianPeopleInfo peopleInfo = new BaoXianPeopleInfo();
                peopleInfo.insuredIdNo = "45123131313132" + i;
                peopleInfo.insuredIdType = "身份证";
                info.productId = "方案ID" + i;
                info.insuredName = "被保人姓名" + i;
                info.amount = 50.5;
                info.insuredAmount = 50.5;
                info.remark = "备注" + i;
                info.insuredInfo = peopleInfo;
                info.email = "电子邮箱" + i;
                info.insuranceUrl = "http://www.baidu.com/" + i;
                info.name = "保险名称" + i;
                infos.add(info);
            }
            itemBaoXianHelp.setInsuranceInfos(infos);
        }
        itemBaoXianHelp.show();

        ItemOrderInfoHelp orderHelp = new ItemOrderInfoHelp(mContext, (ViewGroup) findViewById(R.id.order_layout));
        orderHelp.setOrderDetails(data.getOrderCode(), data.getCreatedTime(), data.getPayTime());
        orderHelp.show();
    }

    /**
     * 刷新订单列表
     */
    public void notifyActivityRefresh() {
        EventBus.getDefault().post(new OrderActivityRefreshEvent());
    }


    @Override
    public int providerLayout(Bundle savedInstanceState) {
        // Must contain the ids used by the binding class and by showView's helpers.
        return R.layout.activity_orderdetails;
    }


}
