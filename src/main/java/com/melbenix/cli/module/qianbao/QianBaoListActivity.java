/*
 * Shows a paged list of the current session's bill entries under a pull-to-refresh layout.
 * initData starts an automatic refresh, whose listener resets page to 1 and calls getData, while
 * load-more calls getData with the page left by the last success. getData asks for 20 entries of
 * that page with the session access token. The observer clears the adapter on page 1, appends
 * results and advances page, then stops whichever indicator is running and shows an empty state
 * when nothing is listed. The page field is the state shared between the two listeners and the
 * observer.
 */
package com.melbenix.cli.module.qianbao;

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
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.client.application.R;

import java.util.HashMap;
import java.util.List;

public class QianBaoListActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page to request next; it only moves forward inside onSuccess, so a failed
     * load-more asks for the same page again.
     */
    private int page = 1;
    private QianBaoAdapter mAdapter;

    /**
     * Starts this screen from any Context without extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, QianBaoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return com.melbenix.cli.R.layout.activity_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("钱包账单");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 is what makes onSuccess clear the old rows, so a pull
                // replaces the list instead of appending a copy.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here: the request uses the page advanced by the previous successful
                // response.
                getData();
            }
        });
        RecyclerView recyclerView = findViewById(com.melbenix.cli.R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new QianBaoAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; getData makes its request directly.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }


    private void getData() {
        super.setCurrentPageStatus(5);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 20);
        TokenInfo info = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .getMyPriceList(info.getAccessToken(), map)
                .compose(Http.<List<QianBaoBean>>process(false))
                .subscribe(new HttpResponseObserver<List<QianBaoBean>>() {
                    @Override
                    protected void onSuccess(List<QianBaoBean> data) {
                        // Clearing inside the callback rather than before the request keeps the
                        // old rows on screen until new data arrives.
                        if (page == 1) {
                            mAdapter.setNewData(null);
                        }
                        if (data != null && data.size() > 0) {
                            mAdapter.addData(data);
                        } else {
                            // An empty or null page marks the end of the data; page is still
                            // incremented, so page 3 coming back empty leaves page at 4.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        page += 1;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // One observer serves both refresh and load-more, so each indicator is
                        // checked and finished with zero delay.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh(0);
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore(0);
                        }
                        // The empty-state text is shown only when the adapter holds no rows after
                        // the request completes.
                        if (mAdapter.getData().size() < 1) {
                            setCurrentPageStatus(2, "空空如也");
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError httpLogicError) {
                        super.onLogicError(httpLogicError);
                        // Shows the server's message as a toast after the base handling has run.
                        CommonToast.Companion.message(httpLogicError.getMsg());
                    }
                });
    }
}
