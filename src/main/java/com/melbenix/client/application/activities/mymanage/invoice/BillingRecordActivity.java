/*
 * Shows a paged list of invoice records from the finance API, with pull-to-refresh and load-more
 * through a SpringView. A shared pageID field drives paging: onCreate loads page 1, refresh resets
 * it to 1, load-more increments it, and getinvoicelist steps it back when a later page fails or
 * comes back empty. Page 1 results replace the adapter's rows, and later pages append to them.
 * Tapping a row opens the invoice detail screen for that record, and both the back button and the
 * system back key go to MyInvoiceActivity and finish this screen.
 */
package com.melbenix.client.application.activities.mymanage.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.invoice.BillingRecordAdapter;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceList;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceRecordModel;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 开票记录
 */

public class BillingRecordActivity extends BaseActivity {

    private LinearLayout lin_noInvoiceToast;
    private TextView txt_title;
    private ListView listView;

    InvoiceRecordModel invoiceRecordModel;
    BillingRecordAdapter billingRecordAdapter;
    private SpringView sv_invoice_record;
    /**
     * Page number sent as "page". The response handler reads it after the request returns to
     * decide between replacing and appending rows.
     */
    public int pageID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice_outinvoice);
        init();
        // Status 0 marks the first load, which is the only load that shows the loading indicator.
        getinvoicelist(0);
    }

    private void init() {
        // Must run first, because the other setup steps use the list view and SpringView found
        // here.
        initLayout();
        backClick();
        listItemClick();
        pullRefresh();
    }

    private void initLayout() {
        txt_title = (TextView) findView(R.id.tv_top_title);
        listView = (ListView) findView(R.id.list_invoice_record);
        lin_noInvoiceToast = (LinearLayout) findView(R.id.lin_noInvoiceToast);
        sv_invoice_record = (SpringView) findView(R.id.sv_invoice_record);

        txt_title.setText(R.string.title_billing_record);

        invoiceRecordModel = new InvoiceRecordModel();
        billingRecordAdapter = new BillingRecordAdapter(this);
        listView.setAdapter(billingRecordAdapter);
    }

    private void pullRefresh() {
        sv_invoice_record.setHeader(new DefaultHeader(this));
        sv_invoice_record.setFooter(new DefaultFooter(this));
        sv_invoice_record.setType(SpringView.Type.FOLLOW);
        sv_invoice_record.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                pageID = 1;
                getinvoicelist(1);
                // getinvoicelist only starts an asynchronous request, so the header is closed
                // before the data arrives.
                sv_invoice_record.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // For example, from page 2 this asks for page 3, and a failed or empty reply steps
                // the number back to 2.
                pageID++;
                getinvoicelist(2);
                sv_invoice_record.onFinishFreshAndLoad();
            }
        });
    }

    private void backClick() {
        findView(R.id.fram_img_back).setOnClickListener(view -> {
            // Back navigation opens MyInvoiceActivity explicitly rather than only finishing.
            startActivity(new Intent(this, MyInvoiceActivity.class));
            finish();
        });
    }

    /**
     * 列表条目点击事件
     */
    private void listItemClick() {
        // The subscription is kept in mScription with this screen's other subscriptions.
        mScription.add(RxAdapterView.itemClickEvents(listView).subscribe(new Action1<AdapterViewItemClickEvent>() {
            @Override
            public void call(AdapterViewItemClickEvent adapterViewItemClickEvent) {
                // Rows whose record is null are ignored, and the others open the detail screen
                // with the record's id as "invoiceID".
                InvoiceRecordModel invoiceRecordModel = billingRecordAdapter.getItem(adapterViewItemClickEvent.position());
                if (invoiceRecordModel != null) {
                    startActivity(new Intent(BillingRecordActivity.this, InvoiceDetailActivity.class).putExtra("invoiceID", invoiceRecordModel.getInvoiceId()));
                }
            }
        }));
    }

    /**
     * 列表为空时的布局处理
     */
    private void setListViewState(boolean isVisible) {
        // True shows the list container and hides the empty-state layout, and false does the
        // reverse.
        if (isVisible) {
            sv_invoice_record.setVisibility(View.VISIBLE);
            lin_noInvoiceToast.setVisibility(View.GONE);
        } else {
            lin_noInvoiceToast.setVisibility(View.VISIBLE);
            sv_invoice_record.setVisibility(View.GONE);
        }
    }

    /**
     * status is 0 for the first load, 1 for pull refresh and 2 for load more. It only controls the
     * loading indicator, and paging comes from pageID.
     */
    private void getinvoicelist(int status) {
        Map<String, Integer> param = new HashMap<>();
        param.put("page", pageID);

        // 0: first load, 1: pull refresh, 2: load more
        if (status == 0) {
            showLoading();
        }
        BaseRequestNew baseRequestNew = CreateBaseRequest.getFinanceRequest("getInvoiceList", param);
        mScription.add(RetrofitUtils.bulid().getApiServer().getInvoiceList(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    // A failed load-more steps the page back, so the next load-more asks for it again.
                    if (pageID > 1) {
                        pageID--;
                    }
                    showSimpleWran(desc);
                }))
                .subscribe((InvoiceList data) -> {
                    // Only a non-null response with at least one invoice changes the rows.
                    if (data != null && data.getInvoiceList() != null && data.getInvoiceList().size() != 0) {
                        // Page 1 replaces all rows, so a refresh drops rows from earlier pages.
                        if (pageID == 1) {
                            billingRecordAdapter.setList(data.getInvoiceList());
                        } else {
                            billingRecordAdapter.addList(data.getInvoiceList());
                        }
                        setListViewState(true);
                    } else {
                        // An empty later page steps pageID back and keeps the existing rows. For
                        // example, an empty page 3 sets pageID to 2, so the next load-more asks
                        // for page 3 again. An empty first page shows the empty-state layout
                        // instead.
                        if (pageID > 1) {
                            pageID--;
                        } else {
                            setListViewState(false);
                        }
                    }
                })
        );

    }

    /**
     * 重写系统返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key opens MyInvoiceActivity and finishes, then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MyInvoiceActivity.class));
            finish();
            flag = super.onKeyDown(keyCode, event);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
