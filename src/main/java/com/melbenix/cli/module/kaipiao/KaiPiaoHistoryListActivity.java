/*
 * Shows the user's invoices in a paged list with pull to refresh and load more. initData starts an
 * automatic refresh, whose listener resets page to 1 and calls getData, while load more calls
 * getData with the current page. Both paths share the page field, which goes up after each
 * successful response. Tapping a row opens KaiPiaoInfoActivity with that invoice's id.
 */
package com.melbenix.cli.module.kaipiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class KaiPiaoHistoryListActivity extends BaseActivity {
    private KaiPiaoAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The next page to request. It starts at 1, refresh resets it, and each successful response
     * adds one.
     */
    private int page = 1;

    public static void open(Context context) {
        context.startActivity(new Intent(context, KaiPiaoHistoryListActivity.class));
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return com.melbenix.cli.R.layout.activity_kaipiaohistorylist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("开票历史");

        refreshLayout = findViewById(R.id.refreshLayout);
        // Load more starts on its own when the list is scrolled to the end, calling getData with
        // the current page.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                getData();
            }
        });
        RecyclerView recyclerView = findViewById(com.melbenix.cli.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new KaiPiaoAdapter(mContext);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KaiPiaoBean item = mAdapter.getItem(position);
                KaiPiaoInfoActivity.open(mContext, item.getId());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fires the refresh listener above, so the first request asks for page 1.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        setCurrentPageStatus(5);
        HashMap<String, Object> params = new HashMap<>();

        // With 20 items per page, the first response fills items 1 to 20 and page becomes 2, so
        // the next load more asks for page 2.
        params.put("page", page);
        params.put("pageSize", 20);
        TokenInfo token = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .queryInvoiceByUserInfo(token.getAccessToken(), params)
                .compose(Http.<List<KaiPiaoBean>>process(false))
                .subscribe(new HttpResponseObserver<List<KaiPiaoBean>>() {
                    @Override
                    protected void onSuccess(List<KaiPiaoBean> list) {
                        // A page 1 response replaces the list, so a refresh drops earlier pages
                        // instead of adding to them.
                        if (page == 1) {
                            mAdapter.setNewData(null);
                        }
                        // Only an empty or null page ends paging. A short page that is not empty
                        // is appended, and load more stays on.
                        if (list != null && list.size() > 0) {
                            mAdapter.addData(list);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // This also runs after an empty page, so the next request after an empty
                        // response asks for the following page.
                        page++;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops whichever indicator is running, with no delay. Both checks are
                        // needed because refresh and load more use the same observer.
                        if (refreshLayout.isRefreshing())
                            refreshLayout.finishRefresh(0);
                        if (refreshLayout.isLoading())
                            refreshLayout.finishLoadMore(0);

                        // When no items have been loaded, the screen switches to the empty state
                        // with the message 空空如也.
                        if (mAdapter.getData().size() < 1) {
                            setCurrentPageStatus(2, "空空如也");
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                        CommonToast.Companion.message(e.getMsg());
                    }
                });

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
