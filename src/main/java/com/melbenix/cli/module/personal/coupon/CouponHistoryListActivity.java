/*
 * Lists the user's coupons that have status 2 in a pull-to-refresh list and links to a coupon
 * centre web page. Pull-to-refresh, load-more and the history button all end in getData. getData
 * replaces the whole list and turns load-more off, so the list is never paged. onComplete closes
 * whichever indicator is running. A logic error moves the page to status 2 with the server's
 * message.
 */
package com.melbenix.cli.module.personal.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.rae.swift.session.SessionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;
import com.melbenix.client.application.R;

import java.util.HashMap;
import java.util.List;

public class CouponHistoryListActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;


    /**
     * Starts the screen with no extras, since it reads none.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, CouponHistoryListActivity.class));
    }

    private CouponAdapter mAdapter;

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        // The layout and most view ids come from com.melbenix.cli.R, but refreshLayout's id comes
        // from the imported application R, so each class must define its ids.
        return com.melbenix.cli.R.layout.activity_coupon_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("我的过期卡券");
        refreshLayout = findViewById(R.id.refreshLayout);
        // Lets load-more fire on its own when the list is scrolled to the end, until getData turns
        // it off.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh and load-more make the same full request.
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        RecyclerView recyclerView = findViewById(com.melbenix.cli.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CouponAdapter(mContext, true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fires the refresh listener, which performs the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        findViewById(com.melbenix.cli.R.id.historyList).setOnClickListener(v -> {
            //执行点击方法
            if (Tool.isFastDoubleClick()) {
                return;
            }
            // Reloads through the refresh indicator rather than calling getData directly.
            refreshLayout.autoRefresh();
        });
        findViewById(com.melbenix.cli.R.id.couponCenter).setOnClickListener(v -> {
            //执行点击方法
            if (Tool.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title", "领券中心");
            UserInfo user = SessionManager.getDefault().getUser();
            // The web page URL is the base URL plus the user id, a slash and the user name, or the
            // literal text "null" when the name is empty; for example, id 7 with no name gives
            // URL_coupon + "7/null".
            intent.putExtra("url", BaseConfig.URL_coupon + user.getId() + "/" + (ObjectUtils.isNotEmpty(user.getName()) ? user.getName() : "null"));
            startActivity(intent);
        });
    }


    private void getData() {
        // Sets page status 5 before each request; an empty result or a logic error later sets it
        // to 2.
        setCurrentPageStatus(5);
        HashMap<String, Object> map = new HashMap<>();
        // Asks only for coupons with status 2.
        map.put("status", 2);
        TokenInfo token = SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).getCouponList(token.getAccessToken(), map)
                .compose(Http.process(false)).subscribe(new HttpResponseObserver<List<CouponBean>>() {
            @Override
            protected void onSuccess(List<CouponBean> response) {
                mAdapter.setNewData(response);
                // Each load returns the full list, so further load-more calls are turned off right
                // away.
                refreshLayout.finishLoadMoreWithNoMoreData();
                if (mAdapter.getData().size() < 1) {
                    setCurrentPageStatus(2);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogUtil.e("TTT", "ppp");
                // Either listener may have started this request, so each indicator is finished,
                // with no delay, only if it is still running.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(0);
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            protected void onLogicError(HttpLogicError httpLogicError) {
                super.onLogicError(httpLogicError);
                setCurrentPageStatus(2, httpLogicError.getMsg());
                CommonToast.Companion.message(httpLogicError.getMsg());
            }
        });
    }


    @Override
    public BasePresenter initPresenter() {
        // No presenter; the screen calls the API directly.
        return null;
    }


}
