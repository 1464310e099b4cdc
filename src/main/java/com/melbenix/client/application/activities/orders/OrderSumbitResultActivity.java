/*
 * Confirmation screen shown after an order is submitted. It displays the id from the "orderId"
 * extra and offers three ways out. The header back button, the system back key and the detail
 * button each open OrderDetailsActivity with that id and 0, then finish. The remaining button
 * broadcasts page index 0 on EventBus and returns to MainActivity.
 */
package com.melbenix.client.application.activities.orders;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.utils.StringUtil;

import org.simple.eventbus.EventBus;

public class OrderSumbitResultActivity extends BaseActivity implements View.OnClickListener {


    private String orderId;


    public static void launch(Activity context,String orderId){
        // Unlike the other launchers in this package, it does not check context for null.
        context.startActivity(new Intent(context,OrderSumbitResultActivity.class).putExtra("orderId",orderId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_sumbit_result);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @TargetApi(23)
    private void initView() {

        ((TextView)findViewById(R.id.tv_top_title)).setText(R.string.title_sumbit_result);
        findViewById(R.id.fram_img_back).setOnClickListener(this);
        findViewById(R.id.btn_order_put).setOnClickListener(this);
        findViewById(R.id.btn_look_deatil).setOnClickListener(this);
        initData();

    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        String orderSid = getIntent().getStringExtra("orderSid");
        // The id is written only when it is non-empty; otherwise the layout's own text stays. The
        // field is still passed, possibly null, to the detail screen.
        if(!StringUtil.isEmpty(orderId)){
            TextView tv_order_no = (TextView) findView(R.id.tv_order_no);
            tv_order_no.setText(orderId);
        }
    }

    @Override
    public void onBackPressed() {
        // System back does the same as the header back button, so this screen is replaced rather
        // than revealed again on return.
        OrderDetailsActivity.lunchActivity(this, orderId, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fram_img_back:
                //回退的话进入订单详情
                OrderDetailsActivity.lunchActivity(this, orderId, 0);
                finish();
                break;
            case R.id.btn_order_put:
                // Posts 0 under the tag "setPageIndex" to any subscribers already registered,
                // before MainActivity is started and this screen finishes.
                EventBus.getDefault().post(0, "setPageIndex");
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.btn_look_deatil:
                OrderDetailsActivity.lunchActivity(this, orderId, 0);
                finish();
                break;
        }
    }
}
