/*
 * Shows one order's details and the actions allowed on it. onCreate reads the order id and flags
 * from the launching Intent, binds the views, and asks the server for the detail. The response
 * goes to showData, which fills the labelled rows, shows or hides sections by order state and
 * second type, and sets up the bill popups. checkState then picks the bottom buttons, which lead
 * to payment, evaluation, driver chat or cancellation. Cancelling first fetches a fee, then opens
 * either a confirm screen or a reason popup. mDetail, orderID, info2 and diverID are shared
 * between the response handler and the click handlers, so a click always acts on what the latest
 * response stored.
 */
package com.melbenix.client.application.activities.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.activities.common.CallKefuAcitivity;
import com.melbenix.client.application.adapters.freecar.DayContent2Adapter;
import com.melbenix.client.application.config.MyConfig;
import com.melbenix.client.application.modles.OrderDetail;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.OrderReason2;
import com.melbenix.client.application.modles.PassengerInfo;
import com.melbenix.client.application.modles.db.dao.DriverDao;
import com.melbenix.client.application.modles.db.model.DriverInfo;
import com.melbenix.client.application.modles.entitys.CancleOrderEntity;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.DayContents;
import com.melbenix.client.application.modles.order.OrderList;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.BigDecimalUtil;
import com.melbenix.client.application.utils.FastClickUtil;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.HorizontalGroupView;
import com.melbenix.client.application.views.JustifyGroupView;
import com.melbenix.client.application.views.popwindow.CancelReasonPopup;
import com.melbenix.client.application.views.popwindow.CatchBillDeatilPopup;
import com.melbenix.client.application.views.popwindow.ExtraPricePopup;
import com.melbenix.client.application.views.popwindow.MealBillDeatilPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Request code for the contact-editing screen; onActivityResult reloads the order for this
     * code only when the result is RESULT_OK. toEulv also passes the literal 1, so an OK result
     * from the evaluation screen matches this case too and reloads.
     */
    private static final int RESULT_ALTERINFO = 1;

    /**
     * Rows for the package-fee popup; the meal listener clears and refills it on every click, so
     * rows never pile up across clicks.
     */
    private List<AdditionalServiceInfo> additionServiceList = new ArrayList<>();


    private TextView tvTopTitle;
    private FrameLayout fraImgBack;//返回
    private TextView tv_order_idinfo, tv_startAddress, tv_startDetailAddress, tv_endAddress, tv_endDetailAddress, tv_orderState;
    private TextView btn_cancel_left, btn_orderPay, btn_lookRefresh, btn_eulv;//底部按钮
    private FrameLayout fl_right_buttons;
    private ViewStub mViewStub;
    private ListView listViewDayInfo;
    private DayContent2Adapter adapter;
    private Button btn_relativeDriver;
    private TextView btn_detail;
    private WebView webView;
    private HorizontalGroupView groupViewOrderType, groupViewCarTiem, groupViewOrderTime, groupViewCarType,
            groupViewRaising, groupViewOrderPrice, groupViewCancle, groupViewRefundMoney,
            groupViewCancelTime, groupViewPayType, groupview_mero;
    private HorizontalGroupView groupViewDriverInfo, groupview_peiprice, groupview_contact, groupview_beiyong_tel, groupview_flightnum;//联系人
    private JustifyGroupView groupViewUserInfo, groupview_wechat_num;
    private LinearLayout ll_alter_info, ll_order_destion, ll_cancle_deatil, ll_deatil_bottom;
    private TextView tv_alter_info;
    private View line_sqlite_cancle, view_cancel2;
    private View line_order1;


    private CatchBillDeatilPopup billDeatilPopup;
    private MealBillDeatilPopup mealBillDeatilPopup;
    /**
     * First passenger of the latest detail, handed to the edit screen; stays null until a detail
     * with at least one passenger arrives.
     */
    private PassengerInfo info2;
    private String orderID = "";
    /**
     * Only the four-argument lunchActivity overload supplies this extra; while it is null, toEulv
     * does nothing.
     */
    private OrderList orderItem;

    /**
     * Falls back to 0 when the extra is absent, as with both lunchActivity overloads, and then
     * only the order state decides the buttons.
     */
    private int productType;// 为 -2 时不显示底部按钮
    private String driverFace="";
    /**
     * Driver id as text; it is set only when the detail carries an id above zero, and while it is
     * empty the chat click does nothing.
     */
    private String diverID="";
    /**
     * Starts as an empty OrderDetail so toPay has an object before any response; showData replaces
     * it only with non-null details.
     */
    private OrderDetail mDetail = new OrderDetail();
    /**
     * Starts from the Intent extra, but showData overwrites it with the server's order state
     * before checkState uses it.
     */
    private int orderType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        // Registration is paired with the unregister in onDestroy so the bus does not keep a
        // finished activity.
        EventBus.getDefault().register(this);
        // The extras are read before requestOrderDetail runs, because the request sends orderID.
        if (getIntent() != null) {
            orderID = getIntent().getStringExtra("id");
            orderType = getIntent().getIntExtra("orderType", 0);
            orderItem = getIntent().getParcelableExtra("orderItem");
            productType = getIntent().getIntExtra("productType", 0);
        }
        // The title-bar subtitle action opens CallKefuAcitivity.
        setSubTitleAndClick("客服", v -> CallKefuAcitivity.launth(OrderDetailsActivity.this));
        initViews();
        // Passing true shows the loading indicator before the first load.
        requestOrderDetail(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each launcher puts "id" plus some of the other extras; any extra it leaves out falls back in
     * onCreate to 0 for productType and orderType, or null for orderItem.
     */
    public static void launchActivity(Activity activity, String id, int productType) {
        activity.startActivity(new Intent(activity, OrderDetailsActivity.class).putExtra("id", id).putExtra("productType", productType));
    }

    public static void launchActivity(Activity activity, String id, int productType, int orderType) {
        activity.startActivity(new Intent(activity, OrderDetailsActivity.class).putExtra("id", id).putExtra("productType", productType).putExtra("orderType", orderType));
    }

    /**
     * This overload leaves productType at 0, so the bottom buttons depend only on the order state.
     */
    public static void lunchActivity(Activity activity, String id, int orderType) {
        activity.startActivity(new Intent(activity, OrderDetailsActivity.class).putExtra("id", id).putExtra("orderType",
                orderType));
    }

    public static void lunchActivity(Activity activity, String id, int orderType, OrderList orderItem) {
        activity.startActivity(new Intent(activity, OrderDetailsActivity.class).putExtra("id", id).putExtra("orderType",
                orderType).putExtra("orderItem", orderItem));
    }


    /**
     * initViews 初始话控件
     */
    private void initViews() {
        // Every view used by showData and checkState is bound here, and they use these fields
        // without null checks, so this must run before the first response.
        tvTopTitle = findViewById(R.id.tv_top_title);
        fraImgBack = findViewById(R.id.fram_img_back);

        tv_order_idinfo = findViewById(R.id.tv_order_idinfo);
        tv_startAddress = findViewById(R.id.tv_startAddress);
        tv_startDetailAddress = findViewById(R.id.tv_startDetailAddress);
        tv_endAddress = findViewById(R.id.tv_endAddress);
        tv_endDetailAddress = findViewById(R.id.tv_endDetailAddress);

        tv_orderState = findViewById(R.id.tv_orderState);
        btn_cancel_left = findViewById(R.id.btn_cancel_left);
        btn_orderPay = findViewById(R.id.btn_orderPay);
        btn_lookRefresh = findViewById(R.id.btn_lookRefresh);

        btn_eulv = findViewById(R.id.btn_eulv);
        fl_right_buttons = findViewById(R.id.fl_right_buttons);
        mViewStub = findViewById(R.id.viewstub_dayinfo);
        btn_relativeDriver = findViewById(R.id.btn_relativeDriver);
        btn_detail = findViewById(R.id.btn_detail);
        webView = findViewById(R.id.webView_orderDetail);
        view_cancel2 = findView(R.id.view_cancel2);

        tvTopTitle.setText("订单详情");
        fraImgBack.setOnClickListener(this);
        btn_cancel_left.setOnClickListener(this);
        btn_orderPay.setOnClickListener(this);
        btn_lookRefresh.setOnClickListener(this);
        btn_eulv.setOnClickListener(this);
        btn_relativeDriver.setOnClickListener(this);
        btn_detail.setOnClickListener(this);

        groupViewOrderType = (HorizontalGroupView) findViewById(R.id.groupview_ordertype);
        groupview_flightnum = (HorizontalGroupView) findViewById(R.id.groupview_flightnum);

        groupViewCarTiem = (HorizontalGroupView) findViewById(R.id.groupview_cartime);
        groupViewOrderTime = (HorizontalGroupView) findViewById(R.id.groupview_ordertime);

        groupViewCarType = (HorizontalGroupView) findViewById(R.id.groupview_cartype);
        groupViewRaising = (HorizontalGroupView) findViewById(R.id.groupview_raising);

        groupViewOrderPrice = (HorizontalGroupView) findViewById(R.id.groupview_orderprice);
        groupview_peiprice = (HorizontalGroupView) findViewById(R.id.groupview_peiprice);

        groupViewPayType = (HorizontalGroupView) findViewById(R.id.groupview_paytype);
        groupViewCancle = (HorizontalGroupView) findViewById(R.id.groupview_cancle);
        groupViewRefundMoney = (HorizontalGroupView) findViewById(R.id.groupview_refund);
        groupViewCancelTime = (HorizontalGroupView) findViewById(R.id.groupview_cancleTime);

        groupViewDriverInfo = (HorizontalGroupView) findViewById(R.id.groupview_driver_name);

        groupViewUserInfo = (JustifyGroupView) findViewById(R.id.groupview_userInfo);
        ll_alter_info = (LinearLayout) findViewById(R.id.ll_alter_info);
        tv_alter_info = (TextView) findViewById(R.id.tv_alter_info);
        tv_alter_info.setOnClickListener(this);

        ll_order_destion = (LinearLayout) findViewById(R.id.ll_order_destion);
        ll_cancle_deatil = (LinearLayout) findViewById(R.id.ll_cancle_deatil);
        ll_deatil_bottom = (LinearLayout) findViewById(R.id.ll_deatil_bottom);
        line_sqlite_cancle = findViewById(R.id.line_sqlite_cancle);
        line_order1 = findViewById(R.id.line_order1);

        groupview_contact = (HorizontalGroupView) findViewById(R.id.groupview_contact);
        groupview_beiyong_tel = (HorizontalGroupView) findViewById(R.id.groupview_beiyong_tel);
        groupview_wechat_num = (JustifyGroupView) findViewById(R.id.groupview_wechat_num);

        groupview_mero = (HorizontalGroupView) findViewById(R.id.groupview_mero);
        // Both bill popups are built once and reconfigured on every showData, so a reload reuses
        // them.
        billDeatilPopup = new CatchBillDeatilPopup(this);

        mealBillDeatilPopup = new MealBillDeatilPopup(this);


    }

    /**
     * A null detail is ignored, leaving whatever the screen showed before.
     */
    private void showData(OrderDetail orderDetail) {
        if (orderDetail != null) {
            mDetail = orderDetail;
            orderType=mDetail.getOrderState();
            // checkState receives the server's state and cancel flag, so the buttons follow the
            // fresh data and not the Intent.
            checkState(orderType, mDetail.getCanCancel());
            // For second types 108, 107 and 103, the destination block, its divider, the flight
            // row and the pickup-card row are hidden; for other types the flight row shows only
            // when a flight number exists.
            if(orderDetail.getSecondType()==108 || orderDetail.getSecondType()==107 || orderDetail.getSecondType()==103){
                ll_order_destion.setVisibility(View.GONE);
                line_order1.setVisibility(View.GONE);
                groupview_flightnum.setVisibility(View.GONE);
                groupViewRaising.setVisibility(View.GONE);
            }else{
                ll_order_destion.setVisibility(View.VISIBLE);
                line_order1.setVisibility(View.VISIBLE);
                groupview_flightnum.setVisibility(TextUtils.isEmpty(orderDetail.getFlightNum()) ? View.GONE : View.VISIBLE);
            }
            // This runs after the branch above, so for every type the pickup-card row ends up
            // visible exactly when the card name is non-empty.
            groupViewRaising.setVisibility(TextUtils.isEmpty(orderDetail.getPickupCardName()) ? View.GONE : View.VISIBLE);

            tv_order_idinfo.setText(orderDetail.getOrderSID());

            tv_startAddress.setText(orderDetail.getFromAddressName());
            // setFreeCarDayInfo always makes the stub visible and loads the schedule; the check
            // below hides it again for any type but 108.
            setFreeCarDayInfo(orderDetail.getSchedule());
            if(orderDetail.getSecondType()!=108){
                mViewStub.setVisibility(View.GONE);
            }

            if(orderDetail.getSecondType()==107){
                // For type 107 the start line shows the product name in place of the from-address
                // name.
                tv_startAddress.setText(orderDetail.getProductName());
            }

            tv_endAddress.setText(orderDetail.getToAddressName());
            tv_startDetailAddress.setText(orderDetail.getFromAddress());
            tv_endDetailAddress.setText(orderDetail.getToAddress());
            String productType = orderDetail.getSecondTypeName();
            groupViewOrderType.setTvDate("产品类型", productType);
            tv_orderState.setText(orderDetail.getOrderStateStr());
            // 附加服务 其余的都 放入这里
            additionServiceList.clear();

            groupview_flightnum.setTvDate("航班信息", orderDetail.getFlightNum());
            groupViewCarTiem.setTvDate("用车时间", orderDetail.getUseTime());
            groupViewOrderTime.setTvDate("下单时间", orderDetail.getAddTime());
            // With 2 adults, 1 child and 3 bags this builds the car-type name followed by " 成人2人
            // 儿童1人 行李3件".
            StringBuffer carInfo = new StringBuffer();
            carInfo.append(orderDetail.getCarTypeDetail().getName())
                    .append(" 成人").append(orderDetail.getAdults()).append("人")
                    .append(" 儿童").append(orderDetail.getChildren()).append("人")
                    .append(" 行李").append(orderDetail.getLuggage() + "件");
            groupViewCarType.setTvDate("车型人数", carInfo.toString());
            groupViewRaising.setTvDate("举牌内容", orderDetail.getPickupCardName());
            // The amount shown is the total minus the coupon, so a total of 300 with a coupon of
            // 20 shows ￥ followed by 280.
            groupViewOrderPrice.setTvDate("订单金额", "￥" + BigDecimalUtil.subtract(orderDetail.getTotalAmount(), orderDetail.getCouponeAmount()));

            // The third argument passes whether the compensation amount is zero, along with the
            // formatted amount.
            groupview_peiprice.setTvDate("赔付金额", "￥" + BigDecimalUtil.toShowString(orderDetail.getCompensateAmount()),
                    BigDecimalUtil.isZero(orderDetail.getCompensateAmount()));
            groupview_peiprice.setInfoColor(R.color.red);
            groupViewPayType.setTvDate("支付方式", orderDetail.getPayType());

            /***
             *    已取消订单--取消原因 ，实退金额 不为 0
             * */
            if (orderDetail.getOrderState() == 5) {
                ll_cancle_deatil.setVisibility(View.VISIBLE);
                line_sqlite_cancle.setVisibility(View.VISIBLE);
                if (orderDetail.getRefundAmount().equals("0.00") || orderDetail.getRefundAmount() == "0.00") {
                    ll_cancle_deatil.setVisibility(View.GONE);
                    view_cancel2.setVisibility(View.GONE);
                }
                groupViewCancle.setTvDate("取消原因", orderDetail.getCancelReason());
                groupViewRefundMoney.setTvDate("退款金额", "￥" + orderDetail.getRefundAmount());
                groupViewCancelTime.setTvDate("取消时间", orderDetail.getCancelTime());
            } else {
                ll_cancle_deatil.setVisibility(View.GONE);
                line_sqlite_cancle.setVisibility(View.GONE);
            }
            // With no driver (id zero or below) the chat button becomes INVISIBLE and keeps its
            // layout space, and diverID keeps any earlier value.
            if(orderDetail.getDriverID()<=0){
                btn_relativeDriver.setVisibility(View.INVISIBLE);
            }else{
                btn_relativeDriver.setVisibility(View.VISIBLE);
               diverID=orderDetail.getDriverID()+"";
            }
            groupViewDriverInfo.noSingleLine();
            groupViewDriverInfo.setTvDate("司机信息", orderDetail.getDriverInfo());
            groupview_mero.setTvDateNullable("备注信息", getStringValue(orderDetail.getRemark()));
            // Only the first passenger is shown and edited; a null or empty list hides the whole
            // contact block.
            if (orderDetail.getPassengerInfo() != null && orderDetail.getPassengerInfo().size() > 0) {
                info2 = orderDetail.getPassengerInfo().get(0);
                groupViewUserInfo.setTvDateNullable("联系人", info2.getName());
                // The phone is shown as "+", the area code, "-" and the number, for example
                // "+44-123456".
                groupview_contact.setTvDateNullable("手机号码",
                        "+" + info2.getAreaCode() + "-" + info2.getPhone());
                groupview_beiyong_tel.setTvDateNullable("备用手机",
                        StringUtil.isEmpty(info2.getOverSeasPhone()) ? getEmptyMessage() :
                                "+" + info2.getOverSeasAreaCode() + "-" + info2.getOverSeasPhone());
                groupview_wechat_num.setTvDateNullable("微信号", getStringValue(info2.getWechat()));
                ll_alter_info.setVisibility(View.VISIBLE);
                // The edit link appears only when getCanEditUser returns 1, even though the block
                // itself is visible.
                tv_alter_info.setVisibility(orderDetail.getCanEditUser() == 1 ? View.VISIBLE : View.GONE);
            } else {
                ll_alter_info.setVisibility(View.GONE);
            }


            // 跨境公里费 跨境金额
            billDeatilPopup.setOutMaleAndBill(orderDetail.getOverDistance(), StringUtil.m2(orderDetail.getOverDistanceAmount().doubleValue()));
            // 车辆金额
            final BigDecimal carPriceOld = orderDetail.getSetAmount().subtract(orderDetail.getOverDistanceAmount());

            billDeatilPopup.setSelMoney(StringUtil.m2(carPriceOld.doubleValue()), orderDetail.getSetAmount().toString());

            billDeatilPopup.setOuttimeExplain(orderDetail.getOverWaitTime(), orderDetail.getFeeOverWaitHour());
            //     其他费用

            billDeatilPopup.hindExtra();
            billDeatilPopup.hindBottomPay();
            billDeatilPopup.hindNightFee();

            billDeatilPopup.setExtraPrice(orderDetail.getAdditionalServiceList());

            // The package breakdown is rebuilt on each click. The car fee is carPriceOld minus the
            // night price when one exists. A night-fee row is added only when the night price's
            // intValue is above 0. The package row is the full carPriceOld. For example, 420 with
            // a night price of 50 gives rows of 370, 50 and 420.
            billDeatilPopup.setOnMealClickListener(() -> {
                additionServiceList.clear();
                AdditionalServiceInfo service = new AdditionalServiceInfo();
                service.price = (orderDetail.getNightPrice() == null ? carPriceOld
                        : carPriceOld.subtract(orderDetail.getNightPrice())).doubleValue();
                service.content = "用车费";
                additionServiceList.add(service);
                if (orderDetail.getNightPrice() != null && orderDetail.getNightPrice().intValue() > 0) {
                    AdditionalServiceInfo serviceInfo = new AdditionalServiceInfo();
                    serviceInfo.price = orderDetail.getNightPrice().doubleValue();
                    serviceInfo.content = "夜间服务费";
                    additionServiceList.add(serviceInfo);
                }
                AdditionalServiceInfo service2 = new AdditionalServiceInfo();
                service2.price = carPriceOld.doubleValue();
                service2.content = "套餐费";
                additionServiceList.add(service2);
                billDeatilPopup.dismiss();
                // The bill popup is dismissed first, and setLastPopView hands it to the new popup.
                ExtraPricePopup popup = new ExtraPricePopup(OrderDetailsActivity.this);
                popup.setTitle("套餐费");
                popup.hindPayButton();
                popup.setAdditionServiceList(additionServiceList);
                popup.showPopupWindow();
                popup.setLastPopView(billDeatilPopup);
            });

            mealBillDeatilPopup.setData(orderDetail);
            mealBillDeatilPopup.setFavoMoney(orderDetail.getCouponAmount());
            billDeatilPopup.setFavoMoney(orderDetail.getCouponAmount());
            // The payable amount is the set amount minus the coupon, for example 500 − 20 = 480,
            // passed as a string.
            billDeatilPopup.setTruestMoney(BigDecimalUtil.subtract(orderDetail.getSetAmount(), orderDetail.getCouponeAmount()) + "");

            webView.getSettings().setJavaScriptEnabled(false);
            // The page URL appends useTime and fromCityId as query values to the configured web
            // base plus "orderdetail".
            webView.loadUrl(MyConfig.getWebURL() + "orderdetail?useTime=" + orderDetail.getUseTime() + "&fromCityId=" +orderDetail.getFromCityId());
            // The detail button appears only after a detail has configured billDeatilPopup, so it
            // cannot open the popup unset.
            btn_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Making the ViewStub visible inflates it on the first call, so list_dayinfo can be found only
     * after that. The adapter is created once with a show count of 3, and later calls only swap
     * its data.
     */
    private void setFreeCarDayInfo(List<DayContents> dayContents) {
        mViewStub.setVisibility(View.VISIBLE);
        if (listViewDayInfo == null) {
            listViewDayInfo = (ListView) this.findViewById(R.id.list_dayinfo);
            adapter = new DayContent2Adapter(this, listViewDayInfo, "查看全部行程");
            listViewDayInfo.setAdapter(adapter);
            adapter.setShowCount(3);
        }
        adapter.setAdapterData(dayContents);
    }

    /**
     * Null or empty text falls back to the placeholder from getEmptyMessage, so a row is never
     * left blank.
     */
    private String getStringValue(String str) {
        return StringUtil.isEmpty(str) ? getEmptyMessage() : str;
    }

    private String getEmptyMessage() {
        return "暂无信息";
    }

    /**
     * 获取订单详情
     */
    private void requestOrderDetail(boolean isshowdialog) {
        // The flag only controls showLoading; both callers pass true.
        if (isshowdialog)
            showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderID);
        BaseRequestNew requestNew = CreateBaseRequest.getOrderRequest("getOrderDetail", map);
        // The subscription is added to mScription, and each emitted detail goes to showData; no
        // error handler is given here.
        mScription.add(RetrofitUtils.getService().getOrderDetail(requestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(orderDetail -> showData(orderDetail)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fram_img_back:
                finish();
                break;
            // This runs only once a driver id is known. It stores a DriverInfo with a fixed
            // display name and driverFace through DriverDao.add, then starts the chat with the
            // same id and name.
            case R.id.btn_relativeDriver:
                if(!TextUtils.isEmpty(diverID)){
                    DriverInfo driverInfo = new DriverInfo();
                    driverInfo.setName("易途8司机");
                    driverInfo.setDriverId(String.valueOf(diverID));
                    driverInfo.setLogo(driverFace);
                    DriverDao.add(driverInfo);
                    AppOtherManager.getInstance().startChat(OrderDetailsActivity.this, diverID, "易途8司机");

                }


                break;
            case R.id.btn_detail:
                mDetail.getSecondType();
                // Opens the bill popup as showData last configured it.
                billDeatilPopup.showPopupWindow();
                break;
            case R.id.tv_alter_info:
                // FastClickUtil keeps a quick double tap from opening two edit screens. The result
                // comes back to onActivityResult under RESULT_ALTERINFO.
                if (!FastClickUtil.isFastClick()) {
                    Intent i = new Intent(this, AlterClientActivity.class);
                    i.putExtra("info", info2);
                    i.putExtra("OrderId", orderID);
                    startActivityForResult(i, RESULT_ALTERINFO);
                }
                break;
            case R.id.btn_cancel_left:
                // The dialog is skipped while the activity is finishing. Its positive button
                // starts the fee check through cancleOrder, not the cancellation itself.
                if (!isFinishing()) {
                    new CommonDialog(this).builder().setTitle("提示").setContentMsg("您确定取消该订单?")
                            .setNegativeBtn("取消", null).setPositiveBtn("确定",view -> cancleOrder(orderID)).show();

                }

                break;
            case R.id.btn_orderPay:
                toPay();
                break;
            case R.id.btn_eulv:

                toEulv();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh OrderList from orderID plus four fields of orderItem and opens the evaluation
     * screen with request code 1.
     */
    private void toEulv() {
        if (orderItem != null) {
            OrderList order = new OrderList();
            order.setOrderId(orderID);
            order.setOrderSId(orderItem.getOrderSId());
            order.setImageUrl(orderItem.getImageUrl());
            order.setProductName(orderItem.getProductName());
            order.setUseTime(orderItem.getUseTime());
            startActivityForResult(new Intent(this, OrderEvaluateActivity.class).putExtra("order", order), 1);
        }

    }

    /**
     * Wraps the current detail into an OrderPayModel, opens the payment screen and finishes this
     * one, so back navigation from payment does not return here.
     */
    private void toPay() {
        if (mDetail != null) {
            OrderPayModel model = new OrderPayModel();
            model.setData(mDetail);
            OrderPayMethodActivity.launch(this, model, false);
            finish();
        }

    }


    /**
     * Everything is hidden first, so a reload never leaves buttons from an earlier state. A
     * productType of -2 keeps them all hidden. State 1 shows pay, plus cancel only when canCancle
     * is 1. State 4 shows evaluate. Any other state leaves the bar hidden. btn_eulv uses INVISIBLE
     * so it keeps its space.
     */
    private void checkState(int orderState, int canCancle) {
        ll_deatil_bottom.setVisibility(View.GONE);
        btn_orderPay.setVisibility(View.GONE);
        btn_cancel_left.setVisibility(View.GONE);
        btn_eulv.setVisibility(View.INVISIBLE);

        if (productType != -2) {
            switch (orderState) {
                case 1:
                    ll_deatil_bottom.setVisibility(View.VISIBLE);
                    btn_orderPay.setVisibility(View.VISIBLE);
                    if (canCancle == 1) {
                        btn_cancel_left.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    btn_eulv.setVisibility(View.VISIBLE);
                    ll_deatil_bottom.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Created on the first zero-fee cancel and reused after that.
     */
    private CancelReasonPopup cancelReasonPopup;

    /**
     * 取消订单功能
     *
     * @param orderId
     */
    public void cancleOrder(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        BaseRequestNew baseRequest = CreateBaseRequest.getOrderRequest("getCancelOrderFee", map);
        showLoading();
        mScription.add(RetrofitUtils.getService().getCancelOrderFee(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(o -> cancleOrderOnNext(orderId, o)));

    }

    /**
     * Sends the chosen reason id to "cancelorderconfirm". Only on success does it post the fee
     * entity on RxBus and finish this screen.
     */
    public void cancleOrderSure(String orderId, String reasonId, CancleOrderEntity orderEntity) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("reasonId", reasonId);
        BaseRequestNew requestNew = CreateBaseRequest.getOrderRequest("cancelorderconfirm", map);
        mScription.add(RetrofitUtils.getService().cancelOrderConfirm(requestNew)
                .compose(RxTransformerHelper.applySchedulerAndAllFilter(this))
                .subscribe(o -> {
                    RxBus.getDefault().post(orderEntity);
                    finish();
                }));
    }


    /**
     * A null fee model is ignored. A cost above 0 from BigDecimalUtil.dobleValue (say 15) opens
     * CancleOrderSureActivity, while a cost of 0 shows the reason popup instead.
     */
    private void cancleOrderOnNext(String orderId, CancleOrderEntity model) {
        if (model != null) {
            if (BigDecimalUtil.dobleValue(model.getCancelCost()) > 0) {
                CancleOrderSureActivity.launch(this, orderId, model);
            } else {
                // 显示列表 让客户 选择 原因 ，然后 发送信息 到 服务器
                if (cancelReasonPopup == null) {
                    cancelReasonPopup = new CancelReasonPopup(this);

                }
                // The item listener is set again on every call, so it uses the orderId and fee
                // model from the latest call.
                cancelReasonPopup.setOnItemClick(reason -> cancleOrderSure(orderId, reason.getId(), model));
                // The reason list is reloaded from this fee response each time, so the popup never
                // shows reasons from an earlier request.
                cancelReasonPopup.initDate(model.getReasonList());
                cancelReasonPopup.showPopupWindow();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK leads to a reload, and only for RESULT_ALTERINFO, so new contact data is
        // fetched again from the server.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_ALTERINFO:
                    requestOrderDetail(true);
                    break;
                default:
                    break;
            }
        }
    }
}
