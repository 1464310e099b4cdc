/*
 * Shows a read-only paged list of orders filtered by an id given to open, without selection marks
 * or totals. initData triggers a refresh that resets page to 1 and calls getData; load-more calls
 * getData again with the page advanced by the last success. getData sends page, a page size of 20
 * and the static id, and the response either replaces the list (page 1) or is appended. The
 * refresh layout's indicators are stopped in onComplete, and an empty adapter then shows the
 * empty-state page.
 */
package com.melbenix.cli.module.kaipiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rae.swift.session.SessionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.melbenix.client.application.R;

import java.util.HashMap;
import java.util.List;

public class KaiPiaoListForIDActivity extends BaseActivity {
    public static void open(Context c, String id) {
        // The id is kept in a static field and passed in the Intent, which restores it when the
        // screen is created again; the latest open call decides what every instance requests.
        KaiPiaoListForIDActivity.id = id;
        c.startActivity(new Intent(c, KaiPiaoListForIDActivity.class).putExtra("id", id));
    }

    /**
     * Static, so it is shared by every instance of this screen and survives beyond one of them.
     */
    private static String id;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads the id back from the Intent, overwriting whatever the latest open call stored.
        id = getIntent().getStringExtra("id");
        setLeftTitleText("开票订单");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(com.melbenix.cli.R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OrderListAdapter(mContext);
        // Passes false where the selecting order list passes true.
        mAdapter.setSelectType(false);

        recyclerView.setAdapter(mAdapter);


    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshLayout.autoRefresh();
    }



    private SmartRefreshLayout refreshLayout;
    private int page = 1;
    private OrderListAdapter mAdapter;

    private void getData() {
        setCurrentPageStatus(5);
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("page", page);
        objectHashMap.put("pageSize", 20);
        // The same list request as the selecting screen, narrowed by the id added to the paging
        // parameters.
        objectHashMap.put("id", id);

        TokenInfo userToken = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .getMyOrderList2(userToken.getAccessToken(), objectHashMap)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<List<OrderBean>>() {
                    @Override
                    protected void onSuccess(List<OrderBean> response) {

                        // A refresh has set page to 1, so the old rows are cleared before the
                        // first page is added.
                        if (page == 1) {
                            mAdapter.setNewData(null);
                        }

                        if (response != null && response.size() > 0) {
                            mAdapter.addData(response);
                        } else {
                            // Null or empty data ends load-more for this list until the next
                            // refresh.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }


                        // Incremented after every success, empty or not, so the next load-more
                        // asks for the following page.
                        page++;

                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh(0);
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore(0);
                        }
                        // Runs after the indicators are stopped, so an empty list shows the
                        // empty-state page instead of the loading state set in getData.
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
        return com.melbenix.cli.R.layout.activity_list;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
