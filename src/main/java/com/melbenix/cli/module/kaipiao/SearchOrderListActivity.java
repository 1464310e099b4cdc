/*
 * Shows a fixed list of orders handed over by open(), lets the user tick some or all of them, and
 * sends the ticked order ids to the server to add them to the user's orders. open() stores the
 * list in a static field before starting the screen, and initView reads that field, so the list
 * must be passed through open(). Each selection change reruns getSelectAndPrice, which rebuilds
 * listSelect and the count label. submit reads listSelect. On success it posts an
 * OrderActivityRefreshEvent, closes SearchOrderActivity and then closes this screen.
 */
package com.melbenix.cli.module.kaipiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.rae.swift.session.SessionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.ViewHelp.ItemProductHeadHelp;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.model.OrderActivityRefreshEvent;
import com.melbenix.cli.module.model.OrderBean;
import com.melbenix.cli.module.order.adapter.OrderListAdapter;
import com.melbenix.cli.utils.CommonToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchOrderListActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and holds whatever list the latest open() call
     * passed in.
     */
    private static List<OrderBean> listOrder = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private OrderListAdapter mAdapter;

    private View order_allSelect;
    private ImageView order_allSelectIcon;
    private TextView order_count;

    private BigDecimal allPrice;

    /**
     * The list is stored by reference, not copied, so selection flags set on this screen are
     * written into the caller's OrderBean objects.
     */
    public static void open(Context mContext, List<OrderBean> list) {
        listOrder = list;
        mContext.startActivity(new Intent(mContext, SearchOrderListActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("查询结果");
        TextView textView = findViewById(R.id.btn_next_msg);
        textView.setText("添加到我的订单");

        order_count = findViewById(R.id.order_count);
        // The three price views are hidden, so only the selected count is shown even though a
        // total is still computed.
        findViewById(R.id.order_price1).setVisibility(View.GONE);
        findViewById(R.id.order_price).setVisibility(View.GONE);
        findViewById(R.id.order_price2).setVisibility(View.GONE);

        order_allSelect = findViewById(R.id.order_allSelect);
        order_allSelectIcon = findViewById(R.id.order_allSelectIcon);
        order_allSelectIcon.setImageResource(isSelectAll ? R.mipmap.select_2 : R.mipmap.select_1);
        order_allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header flag is flipped, and then every row is forced to the same state
                // through getSelectAndPrice(true, ...).
                isSelectAll = !isSelectAll;
                order_allSelectIcon.setImageResource(isSelectAll ? R.mipmap.select_2 : R.mipmap.select_1);
                getSelectAndPrice(true, isSelectAll);
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listSelect is only filled by getSelectAndPrice, so the check reflects the last
                // recount, not the adapter directly.
                if (listSelect.size() < 1) {
                    CommonToast.Companion.message("请选择导入订单");
                } else {
                    submit();
                }
            }
        });

        // Refresh and load-more are both turned off and marked finished, because the list arrives
        // complete from open() and has no paging.
        refreshLayout = findViewById(com.melbenix.client.application.R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OrderListAdapter(mContext);
        mAdapter.setSelectType(true);
        mAdapter.setActionListener(new ItemProductHeadHelp.ActionListener() {
            @Override
            public void on(boolean isDelete) {
                // A row toggle only recounts (allSelectFalg false) and leaves the other rows'
                // flags unchanged.
                getSelectAndPrice(false,false);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // This runs before setNewData, so it counts whatever the adapter holds at that point, not
        // listOrder.
        getSelectAndPrice(false,false);

        mAdapter.setNewData(listOrder);
    }

    boolean isSelectAll = false;

    List<OrderBean> listSelect = new ArrayList<>();

    /**
     * Rebuilds listSelect from scratch on each call. When allSelectFalg is true, every row's flag
     * is first set to select. For example, rows with pay amounts 12.5 and 7.5 both selected give
     * count 2 and allPrice 20.0. With no data the label shows 0, and allPrice and listSelect are
     * not reassigned beyond the clear.
     */
    private void getSelectAndPrice(boolean allSelectFalg, boolean select) {
        listSelect.clear();

        List<OrderBean> listItem = mAdapter.getData();
        if (listItem == null || listItem.size() < 1) {
            order_count.setText("0");
        } else {
            int count = 0;
            // The amounts go through BigDecimal built from their text, so decimal sums are exact
            // rather than binary-double sums.
            allPrice = new BigDecimal("0");

            for (OrderBean itemEntity : listItem) {
                if (allSelectFalg) {
                    itemEntity.setSelect(select);
                }
                if (itemEntity.isSelect()) {
                    count++;
                    allPrice = allPrice.add(new BigDecimal("" + itemEntity.getPayAmount()));

                    listSelect.add(itemEntity);
                }
            }
            order_count.setText("" + count);

            // A redraw is needed only when the flags were changed here; on a row toggle the
            // adapter has already shown the change.
            if (allSelectFalg) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void submit() {
        mLoadingDialog.setMessage("请求中");
        mLoadingDialog.show();

        // The request body has the form {"orderIds": [id, ...]}, with ids in the same order as
        // listSelect.
        HashMap<String, Object> parmBody = new HashMap<>();
        List<Object> listBody = new ArrayList<>();
        for (OrderBean orderBean : listSelect) {
            listBody.add(orderBean.getOrderId());
        }
        parmBody.put("orderIds", listBody);

        // The access token comes from the current session and is cast to TokenInfo.
        TokenInfo model = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .addToMyOrderGetByPhone(model.getAccessToken(), parmBody)
                .compose(Http.<Object>process(false))
                .subscribe(new HttpResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        CommonToast.Companion.message("导入成功");

                        // The refresh event is posted before the screens close, so the order list
                        // can reload the newly added orders.
                        EventBus.getDefault().post(new OrderActivityRefreshEvent());
                        ActivityUtils.finishActivity(SearchOrderActivity.class);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog is hidden in onComplete, not in onSuccess.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        super.onLogicError(error);
                        // The server's message is shown in addition to the base class's handling
                        // of the logic error.
                        CommonToast.Companion.message(error.getMsg());
                    }
                });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_kaipiaolist;
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
