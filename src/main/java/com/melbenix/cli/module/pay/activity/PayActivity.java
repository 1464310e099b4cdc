/*
 * Shows an order's amount and description and lets the user pick one of two payment rows. It then
 * starts the matching PayHelper request for a product order (orderType 1) or a car order (any
 * other type). jump2Pay packs the order fields into the Intent, initView reads them back, and
 * initEvent closes the booking pages that led here. The result comes later as a PayResultEvent on
 * the main thread through EventBus, which is registered before the view is set and unregistered on
 * destroy. A positive result moves on to PaySucActivity with the same order fields, and leaving
 * before paying asks for confirmation.
 */
package com.melbenix.cli.module.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.destination.ui.activity.SelectCarTypeActivity;
import com.melbenix.cli.module.main.ui.activity.FillInOrderActivity;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.main.ui.activity.TakeBuy2SelectDateCountActivity;
import com.melbenix.cli.module.order.activity.OrderCarDetailsActivity;
import com.melbenix.cli.module.order.activity.OrderDetailsActivity;
import com.melbenix.cli.module.pay.helper.PayHelper;
import com.melbenix.cli.module.pay.model.PayResultEvent;
import com.melbenix.cli.module.personal.ui.activity.CarInfoEditActivity;
import com.melbenix.cli.module.personal.ui.activity.CustomCharteredCarHomeActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardCarOptionActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardCharteredCarActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardReceivePlaneActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardSendPlaneActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardSingleReceiveAndSendActivity;
import com.melbenix.cli.module.ui.dialog.TempDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<EmptyPresenter> {

    /**
     * PayActivity_ViewBinding fills these four views, so they stay null until the binding has run.
     */
    TextView tvPrice;
    ImageView ivWx;
    ImageView ivZfb;
    TextView tvDesc;

    /**
     * -1 means no payment row has been chosen yet; btn2Pay then only shows a toast.
     */
    private int payType = -1;
    private String orderId;
    private String desc;
    private String cityId;
    private double money;
    private int orderType= 1;
    private String orderCode;
    private boolean isInfo;
    /**
     * Each screen has its own helper, released in onDestroy.
     */
    private PayHelper payHelper = new PayHelper();

    public static void jump2Pay(Context context,String orderId,String cityId,String desc, double money,int orderType,String orderCode,boolean isInfo) {
        // Null desc and cityId become empty strings, so a launch through this method never puts
        // null in those extras.
        if(desc ==null){
            desc="";
        }
        if(cityId==null){
            cityId="";
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("desc", desc);
        intent.putExtra("cityId", cityId);
        intent.putExtra("money", money);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("isInfo", isInfo);
        context.startActivity(intent);
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("支付");
        orderId = getIntent().getStringExtra("orderId");
        desc = getIntent().getStringExtra("desc");
        cityId = getIntent().getStringExtra("cityId");
        money = getIntent().getDoubleExtra("money", 0);

        // A missing extra gives 0 here, not the field's first value of 1, so finishNoNeedActivity
        // and the pay button take the car branch.
        orderType = getIntent().getIntExtra("orderType", 0);
        orderCode = getIntent().getStringExtra("orderCode");
        isInfo = getIntent().getBooleanExtra("isInfo", false);
        // The double is printed by plain string concatenation, e.g. 12.5 shows "12.5" and 12 shows
        // "12.0".
        tvPrice.setText(money+"");
        tvDesc.setText(desc+"");
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        finishNoNeedActivity();
    }

    /**
     * 关闭下单流程中已不再需要的页面
     */
    private void finishNoNeedActivity() {
        // orderType 1 closes the product ordering pages; every other type closes the car booking
        // pages.
        if (orderType == 1) {
            ActivityUtils.finishActivity(FillInOrderActivity.class);
            ActivityUtils.finishActivity(TakeBuy2SelectDateCountActivity.class);
            ActivityUtils.finishActivity(GoodsDetailNewActivity.class);
        } else {
            ActivityUtils.finishActivity(CarInfoEditActivity.class);
            ActivityUtils.finishActivity(SelectCarTypeActivity.class);
            ActivityUtils.finishActivity(OutBoardCarOptionActivity.class);
            ActivityUtils.finishActivity(OutBoardCharteredCarActivity.class);
            ActivityUtils.finishActivity(OutBoardReceivePlaneActivity.class);
            ActivityUtils.finishActivity(OutBoardSendPlaneActivity.class);
            ActivityUtils.finishActivity(OutBoardSingleReceiveAndSendActivity.class);
            ActivityUtils.finishActivity(CustomCharteredCarHomeActivity.class);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                ivWx.setSelected(true);
                ivZfb.setSelected(false);
                // 17 and 16 only mark which row was tapped, for btn2Pay to compare against.
                // Setting one icon selected and the other unselected keeps only one row
                // highlighted.
                payType = 17;
                break;
            case R.id.ll_zfb:
                ivZfb.setSelected(true);
                ivWx.setSelected(false);
                payType = 16;
                break;
            case R.id.btn2Pay:
                // Each payment row has a product variant for orderType 1 and a car variant for
                // every other type; the zfb variants also take this activity.
                if (payType == 17) {
                    if (orderType == 1) {
                        payHelper.reqPayByWx(orderId, money);
                    } else {
                        payHelper.reqPayByCarWX(orderId, money);
                    }
                } else if (payType == 16) {
                    if (orderType == 1) {
                        payHelper.reqPayByZfb(this,orderId, money);
                    } else {
                        payHelper.reqPayByCarZFB(this,orderId, money);
                    }
                } else {
                    ToastUtils.showShort("请选择支付方式");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {


        TempDialog dialog = new TempDialog(mContext);
        dialog.setTitle("您还未完成支付，确认离开吗？");
        dialog.setListener(new TempDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // When isInfo is true, the page goes back the normal way. When false, it opens
                // this order's detail page first, the product page for orderType 1 and the car
                // page otherwise, then closes.
                if (isInfo) {
                    PayActivity.super.onBackPressed();
                    finish();
                } else {
                    if (orderType == 1) {
                        OrderDetailsActivity.open(mContext,orderType,orderId);
                    } else {
                        OrderCarDetailsActivity.open(mContext,orderType,orderId);
                    }
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void doSomeThingBeforeSetView() {
        super.doSomeThingBeforeSetView();
        // The check stops a second registration if this hook runs again; EventBus can deliver
        // PayResultEvent to eventBusHandler only while this activity is registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper release and the unregister pair with the setup above, so no later pay result
        // is delivered to a destroyed activity.
        payHelper.release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusHandler(final PayResultEvent event) {

        if (event == null) return;

        // A false result does nothing, so the user stays on this page and can pay again.
        if (event.isPayResult()) {
            Intent intent = new Intent(mContext, PaySucActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("cityId", cityId);
            // orderCode is added only when it is not empty, while a null desc is replaced by an
            // empty string.
            if(ObjectUtils.isNotEmpty(orderCode)){
                intent.putExtra("orderCode", orderCode);
            }
            intent.putExtra("desc", desc==null?"": desc);
            intent.putExtra("money", money);
            intent.putExtra("orderType", orderType);
            startActivity(intent);
            finish();
        }
    }

}
