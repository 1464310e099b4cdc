/*
 * Shows the user's orders as a paged list with selection marks, so several can be picked for an
 * invoice request, and keeps a running count and BigDecimal total of the selected orders' pay
 * amounts. initData starts a refresh, which resets page to 1 and calls getData; load-more calls
 * getData with the page the last success advanced to. Each success replaces or appends rows and
 * may recount through getSelectAndPrice, which rebuilds listSelect and allPrice from the adapter.
 * The next button hands listSelect and allPrice to KaiPiaoActivity, so both must have been
 * recomputed after the last change of selection.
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

import com.rae.swift.session.SessionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melbenix.cli.R;
import com.melbenix.cli.ViewHelp.ItemProductHeadHelp;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.model.OrderBean;
import com.melbenix.cli.module.order.adapter.OrderListAdapter;
import com.melbenix.cli.utils.CommonToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KaiPiaoListActivity extends BaseActivity {

    public static void open(Context c) {
        c.startActivity(new Intent(c, KaiPiaoListActivity.class));

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("申请开票");
        order_count = (TextView) findViewById(R.id.order_count);
        order_price = (TextView) findViewById(R.id.order_price);
        order_allSelect = findViewById(R.id.order_allSelect);
        order_allSelectIcon = (ImageView) findViewById(R.id.order_allSelectIcon);

        // The icon starts out matching isSelectAll, which is false, and the click handler below
        // keeps the two in step.
        order_allSelectIcon.setImageResource(isSelectAll ? R.mipmap.select_2 : R.mipmap.select_1);

        order_allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling then calling getSelectAndPrice with isset true overwrites the flag on
                // every loaded row, so select-all affects only the rows loaded so far.
                isSelectAll = !isSelectAll;
                order_allSelectIcon.setImageResource(isSelectAll ? R.mipmap.select_2 : R.mipmap.select_1);
                getSelectAndPrice(true, isSelectAll);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listSelect holds only what the last getSelectAndPrice counted, so an empty list
                // means no row was marked at that recount.
                if(listSelect.size()<1){
                    CommonToast.Companion.message("请选择开票订单");
                    return;
                }

                KaiPiaoActivity.open(mContext, listSelect, allPrice);
            }
        });
        refreshLayout = findViewById(com.melbenix.client.application.R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page back to 1 makes onSuccess clear the old rows before adding the
                // first page again.
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No page change here, because each successful load has already advanced page to
                // the next one to fetch.
                getData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OrderListAdapter(mContext);
        mAdapter.setSelectType(true);
        mAdapter.setActionListener(new ItemProductHeadHelp.ActionListener() {
            @Override
            public void on(boolean isClick) {
                // A row's own mark changed, so the totals are recounted from the flags as they
                // stand, without forcing any flag.
                getSelectAndPrice(false, false);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Fills the counters before any page has been loaded.
        getSelectAndPrice(false, false);
    }

    /**
     * Rebuilt from scratch by each getSelectAndPrice call and passed on by the next button.
     */
    List<OrderBean> listSelect = new ArrayList<>();

    /**
     * With isset true, each row's flag is first set to ischecked and the adapter redrawn; with
     * false, the flags are only read. Each selected pay amount is parsed from its string form into
     * BigDecimal and added, e.g. 12.5 and 7.5 give count 2 and total 20.0. On null or empty data
     * both labels show 0 and allPrice is left as it was.
     */
    private void getSelectAndPrice(boolean isset, boolean ischecked) {
        listSelect.clear();
        List<OrderBean> mData = mAdapter.getData();
        if (mData == null || mData.size() < 1) {
            order_count.setText("0");
            order_price.setText("0");
            return;
        }
        int size = 0;
        allPrice = new BigDecimal("0");
        for (OrderBean orderBean : mData) {
            if (isset) {
                orderBean.setSelect(ischecked);
            }
            if (orderBean.isSelect()) {
                size++;
                allPrice = allPrice.add(new BigDecimal("" + orderBean.getPayAmount()));
                listSelect.add(orderBean);
            }
        }
        order_count.setText("" + size);
        order_price.setText(allPrice.toString());
        if (isset) {
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Null until the first recount over non-empty data.
     */
    private BigDecimal allPrice;


    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshLayout.autoRefresh();
    }


    boolean isSelectAll = false;

    private TextView order_count, order_price;
    private View order_allSelect;
    private ImageView order_allSelectIcon;

    private SmartRefreshLayout refreshLayout;
    private int page = 1;
    private OrderListAdapter mAdapter;

    private void getData() {
        setCurrentPageStatus(5);
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("page", page);
        objectHashMap.put("pageSize", 20);
        TokenInfo userToken = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .getMyOrderList2(userToken.getAccessToken(), objectHashMap)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<List<OrderBean>>() {
                    @Override
                    protected void onSuccess(List<OrderBean> response) {

                        // Page 1 means a refresh, so the old rows are dropped before the new ones
                        // are added.
                        if (page == 1) {
                            mAdapter.setNewData(null);
                        }

                        if (response != null && response.size() > 0) {
                            mAdapter.addData(response);
                        } else {
                            // A null or empty page tells the refresh layout there is nothing more
                            // to load.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // With select-all on, rows just appended are marked too; with it off, only
                        // page 1 clears every flag, and later pages leave the totals untouched.
                        if (isSelectAll) {
                            getSelectAndPrice(true, true);
                        } else {
                            if (page == 1) {
                                getSelectAndPrice(true, false);
                            }
                        }

                        // page advances even after an empty response.
                        page++;

                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops whichever indicator, refresh or load-more, started this request.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh(0);
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore(0);
                        }
                        if (mAdapter.getData().size() < 1) {
                            setCurrentPageStatus(2, "空空如也");
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError response) {
                        super.onLogicError(response);
                        CommonToast.Companion.message(response.getMsg());
                    }
                });


    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_kaipiaolist;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


}
