/*
 * Lists the orders passed in the "orderList" parcelable extra and opens the order details screen
 * for a tapped order. init sets up the views and the click subscription before it reads the
 * intent. The adapter is attached to the ListView only when the extra is present. The back button
 * closes the screen, while the close button opens MyInvoiceActivity and then finishes.
 */
package com.melbenix.client.application.activities.mymanage.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.orders.OrderDetailsActivity;
import com.melbenix.client.application.adapters.invoice.IncludeCarAdapter;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceOrder;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 包含用车
 */

public class IncludeCarActivity extends BaseActivity implements View.OnClickListener {

    private TextView txt_title;
    private ListView list_include_car;

    /**
     * Replaced by the intent's list in getIntentData. The click handler reads this field when a
     * row is tapped, so it sees the replacement.
     */
    ArrayList<InvoiceOrder> list;

    InvoiceOrder invoiceOrder;
    IncludeCarAdapter includeCarAdapter;

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_car);
        init();
    }

    private void init() {
        initLayout();
        getIntentData();
    }

    private void initLayout() {

        imageView = (ImageView) findView(R.id.img_demo);

        txt_title = (TextView) findViewById(R.id.tv_top_title);
        list_include_car = (ListView) findViewById(R.id.list_include_car);

        txt_title.setText("包含用车");

        findViewById(R.id.fram_img_back).setOnClickListener(this);
        findViewById(R.id.fram_img_cha).setOnClickListener(this);

        includeCarAdapter = new IncludeCarAdapter(this);

        // Stays empty until getIntentData runs. If the extra is missing, this becomes null and no
        // adapter is set, so there are no rows to tap.
        list = new ArrayList<>();
        invoiceOrder = new InvoiceOrder();


        mScription.add(RxAdapterView.itemClickEvents(list_include_car).subscribe(new Action1<AdapterViewItemClickEvent>() {
            @Override
            public void call(AdapterViewItemClickEvent adapterViewItemClickEvent) {
                // The position indexes this same list, which was also given to the adapter, so a
                // row maps to its order.
                invoiceOrder = list.get(adapterViewItemClickEvent.position());
                if (invoiceOrder != null) {
                    OrderDetailsActivity.launchActivity(IncludeCarActivity.this, invoiceOrder.getOrderId(), -2);
                }
            }
        }));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {


            // Replaces the empty list created in initLayout.
            list = intent.getParcelableArrayListExtra("orderList");
            if (list != null) {
                showData();
            }

        }
    }

    private void showData() {

        includeCarAdapter.setList(list);
        // The adapter is attached only once data exists, and is never attached if the extra is
        // missing.
        list_include_car.setAdapter(includeCarAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fram_img_back:
                finish();
                break;
            // The close button opens MyInvoiceActivity instead of simply returning to the previous
            // screen.
            case R.id.fram_img_cha:
                startActivity(new Intent(this, MyInvoiceActivity.class));
                finish();
                break;
        }
    }

}
