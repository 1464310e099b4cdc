/*
 * Lists the insurance entries attached to one order and reloads them on demand. The launcher
 * methods pass the order id, and startActivity also passes the type and order type; onCreate reads
 * them, builds the views and loads the list at once. While the screen exists it is registered with
 * EventBus, so a post tagged "getinsurancelist" from elsewhere reloads the list through the same
 * method. Only order type 2 shows the add button, which opens AddInsuranceActivity with this
 * screen's type and order id.
 */
package com.melbenix.client.application.activities.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.InsuranceListAdapter;
import com.melbenix.client.application.modles.InsuranceList;
import com.melbenix.client.application.modles.InsuranceModel;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Subscription;
import rx.functions.Action1;

public class OrderInsuranceListActivity extends BaseActivity {
    private ListView list_insurance;
    private List<InsuranceList> datas;
    private InsuranceListAdapter adapter;
    public String orderID;
    private TextView txt_title;
    private TextView txt_right;
    private FrameLayout fllayout_back;
    private ImageView img_add_insurance;
    private LinearLayout lin_noData;
    private int type;
    /**
     * Both type fields become -1 when the intent lacks them, as happens when the screen is opened
     * through lunchActivity.
     */
    private int orderType = -1;

    /**
     * Does nothing when the context is null; unlike lunchActivity it passes type and orderType,
     * which decide whether the add button appears.
     */
    public static void startActivity(Context pActivity, int type, int orderType, String orderID) {
        if (pActivity != null) {
            Intent starter = new Intent(pActivity, OrderInsuranceListActivity.class);
            starter.putExtra("type", type);
            starter.putExtra("orderID", orderID);
            starter.putExtra("orderType", orderType);
            pActivity.startActivity(starter);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_list);
        // Registration happens before the first load and is undone in onDestroy, so tagged reload
        // posts reach this screen only while it exists.
        EventBus.getDefault().register(this);
        getDate();
        initLayout();
        getinsurancelist(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getDate() {
        orderID = getIntent().getStringExtra("orderID");
        type = getIntent().getIntExtra("type", -1);
        orderType = getIntent().getIntExtra("orderType", -1);
    }

    private void initLayout() {
        lin_noData = (LinearLayout) findViewById(R.id.lin_noData);
        img_add_insurance = (ImageView) findViewById(R.id.img_add_insurance);
        // Only order type 2 makes the add button visible and clickable; any other value leaves it
        // as the layout defines it.
        if (orderType == 2) {
            img_add_insurance.setVisibility(View.VISIBLE);
            img_add_insurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddInsuranceActivity.lunchActivity(OrderInsuranceListActivity.this, type, orderID);
                }
            });
        }

        fllayout_back = (FrameLayout) findViewById(R.id.fram_img_back);
        txt_title = (TextView) findViewById(R.id.tv_top_title);
        txt_right = (TextView) findViewById(R.id.tv_top_right);
        list_insurance = (ListView) findViewById(R.id.list_insurance);

        txt_right.setVisibility(View.VISIBLE);
        txt_title.setText(R.string.title_insurance_info);
        txt_right.setText(R.string.title_insurance_desc);

        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到H5网页
                AppUtils.toWebInstrotional(OrderInsuranceListActivity.this, 3);
            }
        });

        fllayout_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter is given this list instance once, so later loads must refill it in place for
        // the rows to change.
        datas = new ArrayList<>();
        adapter = new InsuranceListAdapter(datas, this);
        list_insurance.setAdapter(adapter);
    }

    //启动保险列表
    public static void lunchActivity(Activity pActivity, String orderID) {
        // Only the order id is passed, so type and orderType read back as -1 and the add button
        // stays hidden.
        pActivity.startActivity(new Intent(pActivity, OrderInsuranceListActivity.class).putExtra("orderID", orderID));
    }

    /**
     * The int argument is not read; EventBus calls this for posts tagged "getinsurancelist", and
     * onCreate calls it with 0 for the first load.
     */
    @Subscriber(tag = "getinsurancelist")
    private void getinsurancelist(int i) {

        // With an empty or missing order id no request is made and the screen keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(orderID)) {

            Map<String, String> mapParam = new HashMap<>();
            mapParam.put("orderId", orderID);
            mapParam.put("tempOrderId", "");
            BaseRequestNew attendData = CreateBaseRequest.getOrderRequest("getInsuranceList", mapParam);
            // Each call starts a new request and adds its subscription to mScription; a null model
            // shows the no-data view instead of the list.
            Subscription s0 = RetrofitUtils.getService().getInsuranceList(attendData)
                    .compose(RxTransformerHelper.applySchedulerResult(this))
                    .subscribe(new Action1<InsuranceModel>() {
                        @Override
                        public void call(InsuranceModel model) {
                            //保险列表
                            if (model == null) {
                                //没有保险数据
                                list_insurance.setVisibility(View.GONE);
                                lin_noData.setVisibility(View.VISIBLE);
                            } else {
                                // 更新适配器持有的同一个列表
                                datas.clear();
                                // A model without a list still clears the old rows, leaving the
                                // list visible but empty and the no-data view hidden.
                                if (model.getInsuranceList() != null) {
                                    datas.addAll(model.getInsuranceList());
                                }
                                adapter.notifyDataSetChanged();
                                list_insurance.setVisibility(View.VISIBLE);
                                lin_noData.setVisibility(View.GONE);
                            }
                        }
                    });
            mScription.add(s0);
        }


    }


}
