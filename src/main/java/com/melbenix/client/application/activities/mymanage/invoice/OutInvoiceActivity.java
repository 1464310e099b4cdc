/*
 * Shows a paged list of orders that can be invoiced, lets the user tick some, and hands the ticked
 * set to OutInvoiceWriteActivity. onResume and the pull-to-refresh listener both set pageID and
 * call InvoiceListRequest, which fetches one page from getOrderForInvoice and either replaces or
 * appends to the adapter's rows. After every load or selection change, setInvoiceState reads the
 * adapter's checked count and total price to refresh the summary text and the select-all box.
 * pageID is the shared paging cursor: refresh sets it to 1, load-more increments it before
 * requesting, and an empty later page steps it back.
 */
package com.melbenix.client.application.activities.mymanage.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.invoice.OutInvoiceAdapter;
import com.melbenix.client.application.interfaces.UpdataData;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceSelectState;
import com.melbenix.client.application.modles.mymanage.invoice.SelectOrderForInvoice;
import com.melbenix.client.application.modles.mymanage.invoice.WaitInvoice;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.BigDecimalUtil;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请开发票，选择订单
 */
public class OutInvoiceActivity extends BaseActivity implements UpdataData {
    private TextView title, tv_selectNumber, tv_money;
    private LinearLayout lin_next, lin_noOrderToast, lin_all;
    private FrameLayout fram_back;
    private Button btn_next;
    private CheckBox img_selectAll;
    private ListView listview_outInvoice;
    /**
     * Holds the order rows and their check state; it is created in showData, and every handler set
     * in initLayout reads it only when clicked, so creating it after initLayout is enough.
     */
    OutInvoiceAdapter outInvoiceAdapter;
    WaitInvoice waitInvoice;
    private SpringView springView;

    /**
     * 页面号
     */
    private int pageID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outinvoice_myinvoice);
        initLayout();
        initSrpingView();
        // No request is made here; the first page is loaded by onResume, which runs after onCreate
        // has built the views, spring view and adapter that the response handler touches.
        showData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first, with the loading dialog and
        // from page 1, so the list and totals reflect any change made on the next screens.
        pageID = 1;
        InvoiceListRequest(0);
    }

    /**
     * 设置上下拉刷新
     */
    private void initSrpingView() {
        springView = findView(R.id.springView);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageID = 1;
                // Type 1 skips the loading dialog; pageID is set back to 1 first so the response
                // replaces the list instead of appending.
                InvoiceListRequest(1);
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Advances before requesting; if that page comes back empty the handler decrements
                // it, e.g. an empty page 3 returns pageID to 2, so the next pull asks for page 3
                // again.
                pageID++;
                // 开始加载更多
                InvoiceListRequest(1);
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * 定义初始化
     */
    private void initLayout() {
        title = findView(R.id.tv_top_title);
        fram_back = findView(R.id.fram_img_back);
        btn_next = findView(R.id.btn_next);
        img_selectAll = findView(R.id.che_allselect);
        lin_all = findView(R.id.lin_all);
        listview_outInvoice = findView(R.id.listview_outInvoice);
        lin_noOrderToast = findView(R.id.lin_noOrderToast);
        lin_next = findView(R.id.lin_next);
        tv_selectNumber = findView(R.id.tv_selectNumber);
        tv_money = findView(R.id.tv_money);

        title.setText(R.string.title_car_billing);
        btn_next.setOnClickListener(view -> {
            // Checks run in order: nothing selected first, then a non-positive total, and only a
            // selection passing both opens the next screen.
            if (outInvoiceAdapter.getCheckNumAndPrice().getCheckNum() == 0) {
                toastShort("请选择开票订单");
            } else if (BigDecimalUtil.dobleValue(outInvoiceAdapter.getCheckNumAndPrice().getPrice()) <= 0) {
                toastShort("开票金额不能小于0");
            } else {
                Intent intent = new Intent(this, OutInvoiceWriteActivity.class);
                Bundle bundle = new Bundle();
                // The selection state travels inside a nested Bundle under "data", while "price"
                // carries the formatted text from tv_money rather than the raw BigDecimal.
                bundle.putSerializable("data", outInvoiceAdapter.getCheckNumAndPrice());
                intent.putExtra("price", tv_money.getText().toString());
                intent.putExtra("invoiceTop", "如:示例公司");
                intent.putExtra("invoiceinfo", "租车费");
                intent.putExtra("invoiceType", 1);
                intent.putExtra("data", bundle);

                startActivity(intent);
            }
        });
        fram_back.setOnClickListener(view -> finish());

        // The checkbox and the row around it both toggle selection; setInvoiceState then sets the
        // box from the adapter's real count, overriding whatever state the click left it in.
        img_selectAll.setOnClickListener(view -> {
            outInvoiceAdapter.setToggleSelect();
            setInvoiceState();
        });

        lin_all.setOnClickListener(view -> {
            outInvoiceAdapter.setToggleSelect();
            setInvoiceState();
        });
    }

    /**
     * 设置开发票状态
     */
    public void setInvoiceState() {
        InvoiceSelectState list = outInvoiceAdapter.getCheckNumAndPrice();
        tv_selectNumber.setText(list.getCheckNum() + "个用车，共");
        // StringUtil.m2 formats the total from its double value.
        tv_money.setText(StringUtil.m2(list.getPrice().doubleValue()));
        // Select-all is checked only when every row is ticked: 3 of 3 checks it, 2 of 3 clears it,
        // and 0 of 0 clears it because of the greater-than-zero guard.
        if (list.getCheckNum() > 0 && list.getCheckNum() == outInvoiceAdapter.getCount()) {
            img_selectAll.setChecked(true);
        } else {
            img_selectAll.setChecked(false);
        }
    }

    /**
     * 设置列表适配器
     */
    private void showData() {
        outInvoiceAdapter = new OutInvoiceAdapter(this);
        listview_outInvoice.setAdapter(outInvoiceAdapter);
    }

    @Override
    public void Update() {
        // UpdataData callback; it just recomputes the count, total and select-all box from the
        // adapter.
        setInvoiceState();
    }

    /**
     * 申请开发票列表
     * 0代表显示加载框，非0代表不显示
     */
    public void InvoiceListRequest(int type) {
        if (type == 0) {
            showLoading();
        }
        // Cleared before the response arrives; setInvoiceState recomputes it once the new rows are
        // in.
        img_selectAll.setChecked(false);
        Map<String, Integer> map = new HashMap<>();
        map.put("page", pageID);
        BaseRequestNew baseModelNew = CreateBaseRequest.getFinanceRequest("getOrderForInvoice", map);
        mScription.add(RetrofitUtils.getService().getOrderForInvoice(baseModelNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(data -> {
                    // A null response, a null order list and an empty one are all treated as no
                    // data.
                    if (data == null || data.getOrderList() == null || data.getOrderList().size() == 0) {
                        // On a later page only the increment is undone and the rows already shown
                        // stay; on page 1 the list and next bar are hidden and the no-order panel
                        // is shown.
                        if (pageID > 1) {
                            pageID--;
                        } else {
                            lin_noOrderToast.setVisibility(View.VISIBLE);
                            springView.setVisibility(View.GONE);
                            lin_next.setVisibility(View.GONE);
                        }
                        setInvoiceState();
                    } else {
                        lin_noOrderToast.setVisibility(View.GONE);
                        springView.setVisibility(View.VISIBLE);
                        lin_next.setVisibility(View.VISIBLE);
                        // Page 1 replaces the rows, any later page appends to them.
                        if (pageID == 1) {
                            outInvoiceAdapter.UpdateList(data.getOrderList());
                        } else {
                            outInvoiceAdapter.AddList(data.getOrderList());
                        }
                        // Runs after the rows change, so the following setInvoiceState reads the
                        // count and total of the updated list.
                        outInvoiceAdapter.resetSelectState();
                        //选择对应的标记
                        setInvoiceState();
                    }
                }));
    }
}
