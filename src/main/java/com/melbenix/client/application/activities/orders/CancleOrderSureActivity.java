/*
 * Confirms the cancellation of an order. The launching intent carries the order id and,
 * optionally, a CancleOrderEntity. When the entity is present, the screen shows its cancellation
 * fee and builds a reason popup from its reason list. Picking a reason stores its id in id and
 * shows its text. The submit button sends orderID and that id in the cancelorderconfirm request.
 * On success, the entity is posted on RxBus and the result message is shown with a callback that
 * finishes the activity.
 */
package com.melbenix.client.application.activities.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.modles.OrderReason2;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.modles.entitys.CancleOrderEntity;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.SelectCancleReasonPopup;

import java.util.HashMap;

/*
*取消订单*/
public class CancleOrderSureActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_cancle_money;
    private TextView tv_cacle_reason;
    /**
     * Holds the reason id chosen in the popup; it is null until a reason is picked, and
     * cancleOrderSure treats that as missing.
     */
    public String id;
    private SelectCancleReasonPopup reasonPopup;
    private CancleOrderEntity orderEntity;

    private String orderID;
    private TextView title;

    /**
     * Without the entity, initData builds no popup, so the reason row does nothing, id stays null
     * and submit always stops at the missing-reason warning.
     */
    public static void launch(Context ct, String orderID) {
        if (ct != null) {
            Intent intent = new Intent(ct, CancleOrderSureActivity.class);
            intent.putExtra("orderId", orderID);
            ct.startActivity(intent);
        }
    }

    /**
     * The entity goes under the key cancleEntity and is read back in initData with
     * getParcelableExtra.
     */
    public static void launch(Context ct, String orderID, CancleOrderEntity data) {
        if (ct != null) {
            Intent intent = new Intent(ct, CancleOrderSureActivity.class);
            intent.putExtra("cancleEntity", data);
            intent.putExtra("orderId", orderID);
            ct.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelorder);
        // initView must run first, because initData writes to the TextViews that initView looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_top_title);
        tv_cacle_reason = (TextView) findViewById(R.id.tv_cacle_reason);
        tv_cancle_money = (TextView) findViewById(R.id.tv_cancle_money);
        title.setText(R.string.title_cancle_reason);
        findViewById(R.id.fram_img_back).setOnClickListener(this);
        findViewById(R.id.ll_reason).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            orderID = getIntent().getStringExtra("orderId");
            orderEntity = getIntent().getParcelableExtra("cancleEntity");
            if (orderEntity != null) {
                // The fee is shown with a yuan sign in front; for example, a fee of 12.5 displays
                // as ￥12.5.
                tv_cancle_money.setText("￥" + orderEntity.getCancelFee());
                reasonPopup = new SelectCancleReasonPopup(this);
                reasonPopup.initDate(orderEntity.getReasonList());
                reasonPopup.setOnPopSureOnClick(new SelectCancleReasonPopup.OnPopSureOnClick() {
                    @Override
                    public void sureClick(OrderReason2 reason) {
                        id = reason.getId();
                        tv_cacle_reason.setText(reason.getContent());
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                cancleOrderSure(orderID, id);
                break;
            case R.id.ll_reason:
                if (reasonPopup != null) {
                    reasonPopup.showPopupWindow();
                }
                break;
            case R.id.fram_img_back:
                finish();
                break;

        }
    }

    /*请求取消订单*/
    public void cancleOrderSure(String orderID, String resultID) {
        // Both null and empty ids fail here, so no request is sent until a reason is chosen.
        if (TextUtils.isEmpty(resultID)) {
            showSimpleWran("请选择取消订单原因");
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderID);
        map.put("reasonId", resultID);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getOrderRequest("cancelorderconfirm", map);
        // The subscription is kept in mScription from BaseActivity, and the result message of a
        // successful reply is handed to cancleOrderSureOnNext.
        mScription.add(RetrofitUtils.getService().cancelOrderConfirm(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerAndAllFilter(this))
                .subscribe(o -> {
                    BaseModelNew data = o;
                    cancleOrderSureOnNext(data.getResultMessage());
                }));

    }

    public void cancleOrderSureOnNext(String message) {
        // Posts the entity from the intent so that RxBus subscribers for that type receive it. It
        // is non-null here, because a reason can only be chosen when the entity was supplied.
        RxBus.getDefault().post(orderEntity);
        showSimpleWran(message, view -> finish());
    }
}
