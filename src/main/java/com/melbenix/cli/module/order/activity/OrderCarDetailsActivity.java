/*
 * Shows the details of one car order. initView reads the order id and type from the launching
 * intent, and initReq fetches that order with the user's access token. On success the response is
 * stored in data, and showView fills each section through helper classes: head, extras, passenger,
 * driver, insurance, order info, refund rules and the price popup. A deleted order or a server
 * error ends in an error page state with a toast. The status view's action listener posts a
 * refresh event for the order list, then either closes this screen or runs initReq again, which
 * rebuilds every section from the new response.
 */
package com.melbenix.cli.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.ViewHelp.CarInfoEditActivityHelp;
import com.melbenix.cli.ViewHelp.ItemBaoXianHelp;
import com.melbenix.cli.ViewHelp.ItemDriverHelp;
import com.melbenix.cli.ViewHelp.ItemFuJiaHelp;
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
import com.melbenix.cli.module.model.CarInfo;
import com.melbenix.cli.module.model.ContactInfo;
import com.melbenix.cli.module.model.OrderActivityRefreshEvent;
import com.melbenix.cli.module.model.OrderDetailsCarBean;
import com.melbenix.cli.module.model.PassengerInfo;
import com.melbenix.cli.module.model.UseCarInfo;
import com.melbenix.cli.module.order.model.OrderModel;
import com.melbenix.cli.module.order.presenter.OrderPresenter;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.utils.CommonToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//订单详情
public class OrderCarDetailsActivity extends BaseActivity<OrderPresenter> {

    /**
     * These view fields are assigned by OrderCarDetailsActivity_ViewBinding. rootLayout is hidden
     * while a request runs, shown again on success, and handed to setOrderStatusView as the root
     * it fills.
     */
    View rootLayout;
    TextView tvOrderState;
    TextView tvOrderPrice;
    TextView closeText;
    /**
     * Holds the last loaded order that is not deleted. showView and showHead dereference it, so
     * they may only run after onSuccess has assigned it.
     */
    private OrderDetailsCarBean data;
    private int orderType;
    private String orderId;

    /**
     * Static launcher. The extra keys must match the ones initView reads back; a missing orderType
     * is read as 0 there.
     */
    public static void open(Context context, int orderType, String orderId) {
        Intent intent = new Intent(context, OrderCarDetailsActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    @Override
    public OrderPresenter initPresenter() {
        // The presenter's model is built from this activity's toString() value. Nothing else in
        // this class calls the presenter.
        return new OrderPresenter(new OrderModel(toString()), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setLeftTitleText("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("orderType", 0);
        // Loading starts here rather than in initData, so the first fetch happens as soon as the
        // intent extras are read.
        initReq();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }


    /**
     * Fetches the order and routes the result. With no login it opens the login screen and returns
     * without any request, leaving the page as it is. Otherwise it hides the content, sets page
     * status 3, and posts a map whose only key is "id".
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
                .getOrderCarDetailByOrderId(tokenInfo.getAccessToken(), map)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<OrderDetailsCarBean>() {
                    @Override
                    protected void onSuccess(OrderDetailsCarBean bean) {
                        setCurrentPageStatus(5);
                        // An isInvalid of 1 means the order is gone. rootLayout stays invisible
                        // and status 2 shows the message. Any other value, including 0, renders
                        // the order.
                        if (bean.getIsInvalid() == 1) {
                            CommonToast.Companion.message("订单已删除");
                            setCurrentPageStatus(2, "订单已删除");
                        } else {
                            rootLayout.setVisibility(View.VISIBLE);
                            // data must be assigned before showView, because every show method
                            // reads from it.
                            data = bean;
                            showView();
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        // super runs first so the base observer's handling still happens before
                        // the toast and the error status.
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
     * Builds a fresh bottom popup with the total, coupon and paid amounts. The coupon line gets a
     * leading minus sign. The popup opens when the user taps the price area, and its close button
     * dismisses it.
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

        // setOnClickListener replaces any earlier listener, so after a reload the tap opens only
        // the popup built from the newest amounts.
        findViewById(R.id.tv_order_price_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price_bottom.show();
            }
        });
    }

    private void showGuiZhe() {
        List<String> guizheList = data.getRefundRule();
        ViewGroup guizheLayout = (ViewGroup) findViewById(R.id.guizheLayout);
        // Old rows are removed before the null check, so a reload that returns no rules leaves the
        // list empty instead of keeping stale rows.
        guizheLayout.removeAllViews();
        if (guizheList == null) {
            return;
        }
        // Each rule string becomes its own 12dp grey TextView, with a 1.3 line-spacing multiplier
        // and dp_5 top padding, appended in list order.
        for (String s : guizheList) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            textView.setLineSpacing(textView.getLineSpacingExtra(), 1.3f);
            textView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5), 0, 0);
            textView.setText(s);
            guizheLayout.addView(textView);
        }
    }

    private void showView() {

        // Each call builds new helpers over the same containers. This is how a reload through
        // initReq replaces the previous content.
        showGuiZhe();
        tvOrderPrice.setText(DoubleUtils.compareNumber(data.getPayAmount()));
        addPriceAction(data.getAmount(), data.getPayAmount(), data.getCouponAmount());
        ItemFuJiaHelp itemFuJiaHelp = new ItemFuJiaHelp(mContext, (ViewGroup) findViewById(R.id.fujia_Layout));
        itemFuJiaHelp.setEdit(false);
        itemFuJiaHelp.show(data.getAdditions(), data.getFreeChildSeats(), 0);
        // The head takes the Chinese-guide flag from the extras helper after it has been shown
        // with the additions, so the extras section comes before showHead.
        showHead(itemFuJiaHelp.isChineseGuide());

        ItemUserHelp person = new ItemUserHelp(this, mContext, (ViewGroup) findViewById(R.id.user_layout));
        person.setEdit(false);
        if (data.getPassengerInfo() != null) {
            ContactInfo contactInfo = data.getPassengerInfo().getContactInfo();
            // The order-level remark is copied onto the passenger's contact before the helper gets
            // it. With no passenger info, the helper receives null instead.
            contactInfo.setRemark(data.getRemark());
            person.setContactInfo(contactInfo);
        } else {
            person.setContactInfo(null);
        }

        person.show();

        ItemDriverHelp driverHelp = new ItemDriverHelp(mContext, (ViewGroup) findViewById(R.id.driver_layout));
        driverHelp.setDriverInfo(data.getDriverInfo());
        driverHelp.show();

        ItemBaoXianHelp itemBaoXianHelp = new ItemBaoXianHelp(mContext, (ViewGroup) findViewById(R.id.baoxian_layout));
        itemBaoXianHelp.setEdit(false);
        // Insurance entries are set only when the list is non-null and non-empty. Otherwise show()
        // runs with nothing set.
        if (data.getInsurances() != null && data.getInsurances().size() > 0) {
            itemBaoXianHelp.setInsuranceInfos(data.getInsurances());
        } else if (BaseConfig.TESTDATA) {

        }
        itemBaoXianHelp.show();

        ItemOrderInfoHelp orderHelp = new ItemOrderInfoHelp(mContext, (ViewGroup) findViewById(R.id.order_layout));
        orderHelp.setOrderDetails(data.getCode(), data.getCreatedTime(), data.getPayTime());
        orderHelp.show();
    }

    /**
     * Builds the head from order fields. The model name goes into a CarInfo, and the passenger and
     * luggage counts go into a PassengerInfo. It then wires the status view, whose title comes
     * from the head helper after showHeadData has run.
     */
    private void showHead(boolean ischinese) {
        CarInfoEditActivityHelp headHelp = new CarInfoEditActivityHelp();
        List<UseCarInfo> useCarInfoList = data.getUseCarInfo();
        CarInfo carInfo = new CarInfo();
        carInfo.setName(data.getModel());
        PassengerInfo passengerInfo = new PassengerInfo();
        passengerInfo.setAdults(data.getPassengers());
        passengerInfo.setLuggages(data.getLuggages());

        headHelp.showHeadData(true, mContext, findViewById(com.melbenix.cli.R.id.head_layout), data.getType(), passengerInfo, useCarInfoList, carInfo, false, ischinese);

        String cityId = "";
        // The city is taken from the first use-car entry only. For example, with entries for two
        // cities the first entry's fromCityId is used, and a null or empty list leaves "".
        if (useCarInfoList != null && useCarInfoList.size() > 0) {
            cityId = useCarInfoList.get(0).getFromCityId();
        }
        // The snapshot argument is null here, and the driver status and driver id come from the
        // order. The listener refreshes the list, then finishes on delete or refetches this order
        // on any other action.
        ItemProductHeadHelp.setOrderStatusView(mContext, rootLayout, headHelp.getShowTitle(), data.getDriverStatus(), cityId, orderId, data.getCode(), data.getStatus(), orderType, data.getPayAmount(), data.getDriverId(), null, new ItemProductHeadHelp.ActionListener() {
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
    }


    /**
     * 刷新订单列表
     */
    public void notifyActivityRefresh() {
        // Only subscribers registered for OrderActivityRefreshEvent react. Posting it does not
        // reload this screen.
        EventBus.getDefault().post(new OrderActivityRefreshEvent());
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        // The ids bound by the view binding class and looked up in showView must exist in this
        // layout.
        return R.layout.activity_ordercardetails;
    }


}
